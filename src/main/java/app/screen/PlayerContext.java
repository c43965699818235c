/*
 * Holds the shared state of one player session: page manager, name map, controller, renderer, key
 * handler and animation set, which page sprites reach through their owner. The constructor derives
 * the Blu-ray profile version from system properties, builds the renderer and key handler, and
 * creates a fallback start page. initPlayback must run before tryStart, because it creates the
 * animation set that tryStart updates. startAndRender updates animations unless the running flag
 * is set, then renders. The class also counts locks, maps page names to pages and builds paths
 * under the disc's BDMV directory.
 */
package app.screen;

import app.core.PlaybackStateBase;
import app.core.MessageResult;
import app.core.event.InputEvent;

import app.anim.AnimationSet;
import app.display.Display;
import app.input.KeyInputHandler;
import app.refresh.SessionManager;
import app.render.RenderListener;
import app.render.Renderer;
import app.value.Variant;

import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.bluray.ti.selection.TitleContext;
import org.dvb.event.UserEvent;

public final class PlayerContext {
	public int lockDepth = 0;
    /**
     * System property names the constructor reads to find the player's profile and version
     * numbers.
     */
    private static final String key_p2 = "bluray.profile.2";
    private static final String key_p2_major = "bluray.p2.version.major";
    private static final String key_p2_minor = "bluray.p2.version.minor";
    private static final String key_p2_micro = "bluray.p2.version.micro";
    private static final String key_p1_major = "bluray.p1.version.major";
    private static final String key_p1_minor = "bluray.p1.version.minor";
    private static final String key_p1_micro = "bluray.p1.version.micro";
    /**
     * Used by resolveDiscPath to build paths under the disc's BDMV directory.
     */
    private static final String path_vfs_root = "bluray.vfs.root";
    private static final String path_bdmv = "BDMV";
    private static final String message = "This BD Touch Disc does not handle custom messages.";
    public ArrayList queuedKeys = new ArrayList();
    private AnimationSet engine = null;
    public Variant[] overlays;
    private Sprite pendingPage;
    private Component canvas;
    private boolean paused;
    private boolean exclusive;
    public Sprite activePage = null;
    public RenderListener renderer = null;
    public KeyInputHandler eventHandler = null;
    public PlayerController playerController = null;
    public SessionManager sessionHandler = null;
    public PageManager pages = null;
    public HashMap pagesByName = null;
    public InputHandler controller;
    public int frameCounter = 0;
    public Sprite fallbackPage = null;
    private boolean runningFlag = false;
    public boolean ready = true;
    private int major_version;
    private int minor_version;
    private int micro_version;
    /**
     * Sum of the major version and the truncated minor/100 and micro/10000 values worked out in
     * the constructor.
     */
    public double version_num;
    public String version_str;
    private TitleContext titleContext;
    public String titleId;
    public String description;
    public String label;
    public String path;
    // The archive's Playlist.xml and Layout.xml texts; MenuBuilder sets them and nothing reads them.
    public String playlistText;
    public String layoutText;
    public int screenWidth;
    public int screenHeight;
    public int pageWidth;
    public int lockCount = 0;
    public Xlet xlet = null;
    public XletContext xletContext = null;

    public PlayerContext() {
        this.major_version = 2;
        this.minor_version = 0;
        this.micro_version = 0;
        // Starting value for when parsing fails: 2 + |0-1| + |0-1| gives 4.0, which isProfile2
        // does not treat as profile 2.
        this.version_num = (this.major_version + Math.abs(this.minor_version - 1) + Math.abs(this.micro_version - 1));
        // A missing property makes parseInt throw. version_num then keeps 4.0 and version_str
        // stays null, while any fields already parsed keep their new values.
        try {
            // On a profile 2 player the major version is raised by one, so a reported 1.0.0 yields
            // version_str "2.0.0" and version_num 2.0.
            if ("YES".equals(System.getProperty(key_p2))) {
            	major_version = Integer.parseInt(System.getProperty(key_p2_major)) + 1;
            	minor_version = Integer.parseInt(System.getProperty(key_p2_minor));
                micro_version = Integer.parseInt(System.getProperty(key_p2_micro));
            } else {
                major_version = Integer.parseInt(System.getProperty(key_p1_major));
                minor_version = Integer.parseInt(System.getProperty(key_p1_minor));
                micro_version = Integer.parseInt(System.getProperty(key_p1_micro));
            }
            
            // version_str keeps the unscaled numbers, so it has to be built before the divisions
            // below.
            version_str = new StringBuffer().append(this.major_version).append(".").append(this.minor_version)
                    .append(".").append(this.micro_version).toString();
            // minor and micro are ints, so these divisions truncate: minor 1 becomes 0. Profile 1
            // values 1, 1, 0 therefore give version_num 1.0.
            if (this.micro_version != 0) {
                this.micro_version /= 10000;
            }
            if (this.minor_version != 0) {
                this.minor_version /= 100;
            }
            this.version_num = (this.major_version + this.minor_version + this.micro_version);
        } catch (Exception e) {
        }
        createRenderer();
        createEventHandler();
        ScreenSwitcher switcher = new ScreenSwitcher(1);
        // The fallback page gets its own one-slot switcher, separate from the pages' groups.
        this.fallbackPage = new StartScreen(this, switcher);
    }


    /**
     * Compares version_str, so the result is false when parsing failed and the string is null.
     */
    private boolean isVersion1_0() {
        if ("1.0.0".equals(this.version_str)) {
            return true;
        }
        return false;
    }

    private boolean isVersion1_1() {
        if ("1.1.0".equals(this.version_str)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the sum is exactly 2.0, as for profile 2 reporting 1.0.0; a failed parse
     * leaves 4.0 and gives false.
     */
    public final boolean isProfile2() {
        if (this.version_num == 2.0D) {
            return true;
        }
        return false;
    }

    private void createEventHandler() {
        this.eventHandler = new KeyInputHandler(this);
    }

    private void createRenderer() {
        this.renderer = new Renderer(this);
        this.renderer.reset();
    }

    /**
     * The index argument is ignored. A fresh name map drops any pages registered earlier, and the
     * animation set is created here with 66, so tryStart cannot work before this call.
     */
    public final void initPlayback(int index) {
        this.pagesByName = new HashMap();
        this.engine = new AnimationSet(66, this);
    }

    /**
     * Retries Display.createImage once if the first call returns null; the result can still be
     * null.
     */
    public static Image createImage(int width, int height) { Image image = Display.createImage(width, height);
        if (image == null) {
            image = Display.createImage(width, height);
        }
        return image;
    }

    private void dispatchUserEvent(UserEvent event) {
        this.eventHandler.userEventReceived(event);
    }

    public final synchronized void renderFrame() {
        this.renderer.render();
    }

    /**
     * Synchronized on this context, like renderFrame and setRunning. It returns false without
     * updating when the running flag is set, and otherwise returns what updateAll reports.
     */
    public final synchronized boolean tryStart() {
        if (setRunning(-1)) {
            return false;
        }
        return this.engine.updateAll();
    }

    /**
     * The frame is rendered even when tryStart skipped the animation update.
     */
    public final boolean startAndRender() {
        boolean changed = tryStart();
        renderFrame();
        return changed;
    }

    /**
     * -1 only reads the flag, 1 sets it, and any other value clears it; for example, setRunning(0)
     * returns false and lets tryStart update again.
     */
    public final synchronized boolean setRunning(int state) {
        if (state == -1) {
            return this.runningFlag;
        }
        this.runningFlag = (state == 1);
        return this.runningFlag;
    }

    /**
     * A page registered under a name already in the map replaces the earlier one, which first gets
     * onEvent if the groupIds differ. The map must already exist from initPlayback.
     */
    public final void registerPage(Sprite sprite) {
        String name = sprite.name;
        Sprite existing = (Sprite) this.pagesByName.get(name);
        if (existing != null) {
            if (sprite.groupId != existing.groupId) {
                existing.onEvent();
            }
        }
        this.pagesByName.put(name, sprite);
    }

    /**
     * The outgoing page gets onUpdate only when its groupId differs from index; the incoming page
     * is always reflowed.
     */
    private void switchPage(int index) {
        if (this.activePage != null) {
            if (this.activePage.groupId != index) {
                this.activePage.onUpdate();
            }
        }
        this.activePage = this.pages.get(index);
        this.activePage.reflow();
    }

    public final void renderNow() {
        renderFrame();
    }

    /**
     * Flushes every frame image of every page and sets it to null; pages without a frame array are
     * skipped.
     */
    public final void releaseResources() {
        int i = this.pages.size();
        for (int k = 0; k < i; k++) {
            if (this.pages.get(k).frames != null) {
                int m = this.pages.get(k).frames.length;
                for (int n = 0; n < m; n++) {
                    this.pages.get(k).frames[n].image.flush();
                    this.pages.get(k).frames[n].image = null;
                }
            }
        }
    }

    /**
     * Nesting counter; popLock never takes it below zero, so an extra pop is ignored.
     */
    public final void pushLock() {
        this.lockCount += 1;
    }


    public final void popLock() {
        if (this.lockCount == 0) {
            return;
        }
        this.lockCount -= 1;
    }

    private PlayerController getState() {
        return this.playerController;
    }

    private int getWidth() {
        return this.screenWidth;
    }

    private int getHeight() {
        return this.screenHeight;
    }

    private boolean handleInput(InputEvent event) {
        return this.sessionHandler.addKey(event);
    }

    private static String resolveDiscPath(String name) {
        if (name == null) {
            return null;
        }
        // The result is vfsRoot/BDMV/ plus name, for example "/r" and "X" give "/r/BDMV/X". The
        // separator is added only when name does not begin with one.
        String result = new StringBuffer().append(System.getProperty(path_vfs_root)).append(File.separator).append(path_bdmv).toString();
        if (!name.startsWith(File.separator)) {
            result = new StringBuffer().append(result).append(File.separator).toString();
        }
        result = new StringBuffer().append(result).append(name).toString();
        return result;
    }

    private static void onReset() {
    }

    private static void onSync() {
    }

    public final String getTitleId() {
        return this.titleId;
    }

    private PlaybackStateBase getStateBase() {
        return this.playerController;
    }

    private String getDescription() {
        return this.description;
    }

    public final String getPath() {
        return this.path;
    }

    private String getLabel() {
        return this.label;
    }

    /**
     * The reply to a custom message is always a refusal carrying the fixed message text.
     */
    private static MessageResult createMessage() {
        return new MessageResult(false, message);
    }

    /**
     * Passes the event to the session handler's removeKey, whereas handleInput passes events to
     * addKey.
     */
    private void dispatchInput(InputEvent event) {
        this.sessionHandler.removeKey(event);
    }

    private static boolean supportsCustom() {
        return false;
    }
}
