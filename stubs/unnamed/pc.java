/*
 * Stand-in for the camera device. There is no camera here: it only keeps whether it is open.
 */
package unnamed;

public class pc {
    private static final pc instance = new pc();
    private boolean open;

    public static pc a() {
        return instance;
    }

    /**
     * Opens the camera.
     */
    public void b() {
        open = true;
    }

    public boolean c() {
        return open;
    }

    /**
     * Stops the camera.
     */
    public void f() {
        open = false;
    }
}
