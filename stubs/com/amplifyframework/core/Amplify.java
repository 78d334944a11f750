package com.amplifyframework.core;

import android.app.Activity;
import android.content.Intent;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.AuthProvider;
import com.amplifyframework.auth.result.AuthSignInResult;

/**
 * Stand-in for Amplify, a sign-in service that is not served here and not rebuilt: only the Auth
 * calls that SocialLoginUtil makes. A web-UI sign-in signs the provider's user in at once, with no
 * browser, and opens the AWSMobileClient session; sign-out ends it.
 */
public final class Amplify {
  public static final AuthCategory Auth = new AuthCategory();

  private Amplify() {
  }

  public static final class AuthCategory {
    public void signInWithWebUI(Activity activity, Consumer<AuthSignInResult> onSuccess,
        Consumer<AuthException> onError) {
      signIn("cognito", onSuccess, onError);
    }

    public void signInWithSocialWebUI(AuthProvider provider, Activity activity,
        Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
      signIn(provider.getProviderKey(), onSuccess, onError);
    }

    public void handleWebUISignInResponse(Intent intent) {
      // Sign-in completes without a browser here, so no redirect comes back to be handled.
    }

    public void signOut(Action onSuccess, Consumer<AuthException> onError) {
      AWSMobileClient.getInstance().endSession();
      onSuccess.call();
    }

    private void signIn(String provider, Consumer<AuthSignInResult> onSuccess,
        Consumer<AuthException> onError) {
      if (AWSMobileClient.getInstance().isSignedIn()) {
        onError.accept(new AuthException("There is already a user signed in."));
        return;
      }
      AWSMobileClient.getInstance().startSession(provider);
      onSuccess.accept(new AuthSignInResult());
    }
  }
}
