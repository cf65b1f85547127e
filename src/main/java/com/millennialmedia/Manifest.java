/*
 * Holds the same two custom messaging permission name constants, in a nested permission class,
 * under another package.
 */
package com.millennialmedia;

public final class Manifest
{
 public static final class permission
 {
  public static final String C2D_MESSAGE = "com.meldelix.iceagematch3.permission.C2D_MESSAGE";
  public static final String RECEIVE_ADM_MESSAGE = "com.meldelix.iceagematch3.permission.RECEIVE_ADM_MESSAGE";
 }
}
