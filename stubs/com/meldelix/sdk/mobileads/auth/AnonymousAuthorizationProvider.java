// Stand-in for the Meldelix ads SDK's anonymous authorization (the ad service and its sign-in are
// not rebuilt): it carries no user.
package com.meldelix.sdk.mobileads.auth;

public class AnonymousAuthorizationProvider {
}
