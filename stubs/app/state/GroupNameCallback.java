// Stand-in for a shrunk Compose enum of enter/exit states.
package app.state;

public enum GroupNameCallback {
    PRE_ENTER, VISIBLE, POST_EXIT
}
