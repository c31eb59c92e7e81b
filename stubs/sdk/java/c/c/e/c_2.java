// Stand-in for the "Bharti Pay" payment SDK's form holder (kept under the app's obfuscated name c.c.e.c_2):
// the SDK is served by no package registry here, and paying needs the gateway's servers. Written from
// ViewCartActivity's calls.
package c.c.e;

/**
 * What the launcher c.c.d.b_2 takes: the payment request.
 */
public class c_2 {

    private b_2 request;

    public void c(b_2 request) {
        this.request = request;
    }

    public b_2 getRequest() {
        return request;
    }
}
