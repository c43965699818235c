/*
 * Holds a username, password and token as mutable strings; each public setter stores its argument
 * as given, and the getters are private, so only this class can read the values back.
 */
package app.auth;

public final class Credentials {
    private String username;
    private String password;
    private String token;

    private String getUsername() { return username; }
    public final void setUsername(final String username) {
        this.username = username;
    }
    private String getPassword() { return password; }
    public final void setPassword(final String password) {
        this.password = password;
    }
    private String getToken() { return token; }
    public final void setToken(final String token) {
        this.token = token;
    }
}
