// Stand-in for the host side of a FlutterFire plugin's session, which shutdown closes. The stand-in
// holds no open session.
package sessions;

public class SessionChannel {
    public void shutdown() {
    }
}
