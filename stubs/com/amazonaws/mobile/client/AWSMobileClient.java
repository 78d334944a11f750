package com.amazonaws.mobile.client;

import java.util.UUID;

/**
 * Stand-in for AWSMobileClient (not served here at a version whose core is served): it holds the
 * tokens of the session that the Amplify stand-in opens.
 */
public final class AWSMobileClient {
  private static final AWSMobileClient INSTANCE = new AWSMobileClient();

  private Tokens tokens;

  public static AWSMobileClient getInstance() {
    return INSTANCE;
  }

  public synchronized Tokens getTokens() throws Exception {
    if (tokens == null) {
      throw new Exception("No user is signed in.");
    }
    return tokens;
  }

  public synchronized boolean isSignedIn() {
    return tokens != null;
  }

  /** Opens a session for the provider's user, with tokens of its own. */
  public synchronized void startSession(String provider) {
    String session = provider + "." + UUID.randomUUID();
    tokens = new Tokens(new Token("id." + session), new Token("access." + session), new Token("refresh." + session));
  }

  public synchronized void endSession() {
    tokens = null;
  }

  public static final class Tokens {
    private final Token idToken;
    private final Token accessToken;
    private final Token refreshToken;

    Tokens(Token idToken, Token accessToken, Token refreshToken) {
      this.idToken = idToken;
      this.accessToken = accessToken;
      this.refreshToken = refreshToken;
    }

    public Token getIdToken() {
      return idToken;
    }

    public Token getAccessToken() {
      return accessToken;
    }

    public Token getRefreshToken() {
      return refreshToken;
    }
  }

  public static final class Token {
    private final String tokenString;

    Token(String tokenString) {
      this.tokenString = tokenString;
    }

    public String getTokenString() {
      return tokenString;
    }
  }
}
