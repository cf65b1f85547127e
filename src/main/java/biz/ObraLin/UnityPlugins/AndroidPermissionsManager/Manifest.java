/*
 * Holds two string constants, custom permission names for cloud and device messaging, under a
 * nested permission class.
 */
package biz.ObraLin.UnityPlugins.AndroidPermissionsManager;

public final class Manifest
{
 public static final class permission
 {
  public static final String C2D_MESSAGE = "com.meldelix.iceagematch3.permission.C2D_MESSAGE";
  public static final String RECEIVE_ADM_MESSAGE = "com.meldelix.iceagematch3.permission.RECEIVE_ADM_MESSAGE";
 }
}
