/*
 * Builds the disc menu scene for the player. The constructor fixes two first-play resource paths
 * under the JAR directory, createFrame returns a 1920 by 1080 PlayerContext, chooseLayout picks a
 * SplashScreen from the context's version string, and buildMenu fills a context with everything
 * else. buildMenu wires a PlayerController and StageState into the context, opens a
 * ResourceArchive held in the reader field, and reads Playlist.xml and Layout.xml from it. It then
 * decodes every background and button image into Sprite subclasses registered with one
 * PageManager, linking each background to its buttons and to the sibling backgrounds that share
 * its ScreenSwitcher. Afterwards the archive is dropped, visibility is reset, the play-movie
 * button becomes the active page, the splash delay is waited out and a session is started on the
 * context.
 */
package app.screen;

import app.refresh.SessionManager;
import app.value.PlayerConfig;
import java.io.File;

/**
 * Each instance holds the two first-play paths and an error flag; the reader field is non-null
 * only while buildMenu is running.
 */
public final class MenuBuilder {

    private String mainPrefix;

    private final String firstPlayMenuPath;

    private final String firstPlayImagePath;
    private String       mainPath;
    private String       altPath;
    private String       fallbackPath;
    private String       tempPath;
    private int status;
    /**
     * Set to 1 in the constructor and not reassigned anywhere in this class, so the session start
     * at the end of buildMenu is passed false.
     */
    private int errorCode;
    private PlayerConfig config;
    private static String rootPath;
    private static String menuPath;
    private static String layoutPath;


    /**
     * Resolved once when the class loads, from the bluray.vfs.root system property followed by
     * BDMV, JAR and 00000 joined with the platform separator. If the property is unset, string
     * concatenation inserts the text null in its place instead of throwing.
     */
    public static final String jarDirectory = System.getProperty("bluray.vfs.root") + File.separator + "BDMV"
    		+ File.separator + "JAR" + File.separator + "00000";
    
    /**
     * Sets the error flag and status and derives both first-play paths from jarDirectory before
     * the static PlayerConfig setup runs. Every new instance calls PlayerConfig.init again.
     */
    public MenuBuilder() {
        new StringBuffer().append(jarDirectory).append(File.separator).append("main.");
        errorCode = 1;
        // Both paths sit directly in jarDirectory and differ only in file name; chooseLayout
        // selects between them.
        firstPlayMenuPath   = jarDirectory + File.separator + "firstplay.nbi";
        firstPlayImagePath  = jarDirectory + File.separator + "firstplay.png";
        status = 0;
        
        // Static initialisation of the shared player configuration, done last so the paths above
        // are set even if it fails.
        PlayerConfig.init();
    }


    /**
     * Returns a fresh context with a fixed 1920 by 1080 screen size and its frame counter at zero;
     * the returned object holds no other settings from this method.
     */
    public final PlayerContext createFrame(int w, int h) {
        PlayerContext frame = new PlayerContext();
        frame.screenWidth = 1920;
        frame.screenHeight = 1080;
        frame.frameCounter = 0;
        return frame;
    }
    
    /**
     * Chooses the splash source by exact string match on ctx.version_str. All three branches use
     * the same remaining arguments (643, 336, 216048, 8000), where 643 × 336 = 216048, the same
     * product rule the sprite constructors below follow.
     */
    public final SplashScreen chooseLayout(PlayerContext ctx) {
        if("1.0.0".equals(ctx.version_str)) {
        	// Version 1.0.0 is the only case that uses the PNG image path.
        	return new SplashScreen(firstPlayImagePath, 643, 336, 216048, 8000);
        }

        if("1.1.0".equals(ctx.version_str)) {
        	return new SplashScreen(firstPlayMenuPath, 643, 336, 216048, 8000);
        }
        
        // Any other version, including a null version_str, gets the .nbi path, since calling
        // equals on the literal with null returns false rather than throwing.
        return new SplashScreen(firstPlayMenuPath, 643, 336, 216048, 8000);
    }
    
    
    /**
     * Holds the archive only during buildMenu; it is created there and set back to null after the
     * last frame is decoded.
     */
    private ResourceArchive reader = null;

    /**
     * Builds the whole menu tree on ctx in a fixed order: controller and stage model, page manager
     * and playback, archive and texts, then every background followed by its buttons, then the
     * visibility pass, active page, splash wait and session start. startTime is compared with the
     * wall clock near the end, so it should be a System.currentTimeMillis value taken earlier by
     * the caller.
     */
    public final void buildMenu(PlayerContext ctx, long startTime, SplashScreen splash) {
        // The controller gets the context as its callback, so anything it reports goes back into
        // ctx.
        ctx.playerController = new PlayerController(1);
        ctx.playerController.callback = ctx;
        // The stage model takes an InputHandler bound to the same context.
        StageState model = new StageState(new InputHandler(ctx));
        // yCoords has 56 entries laid out as seven consecutive blocks of eight, and xCoords and
        // indices have one entry per block; each xCoords[i] below is assigned just before block i
        // of yCoords.
        model.yCoords = new int[56];
        model.xCoords = new int[7];
        model.indices = new int[7];
        // Blocks 0, 1 and 2 share the pattern 1,1,1,1,0,0,0,1, with xCoords values 1, 2 and 3.
        model.xCoords[0] = 1;
        model.yCoords[0] = 1;
        model.yCoords[1] = 1;
        model.yCoords[2] = 1;
        model.yCoords[3] = 1;
        model.yCoords[4] = 0;
        model.yCoords[5] = 0;
        model.yCoords[6] = 0;
        model.yCoords[7] = 1;
        model.xCoords[1] = 2;
        model.yCoords[8] = 1;
        model.yCoords[9] = 1;
        model.yCoords[10] = 1;
        model.yCoords[11] = 1;
        model.yCoords[12] = 0;
        model.yCoords[13] = 0;
        model.yCoords[14] = 0;
        model.yCoords[15] = 1;
        model.xCoords[2] = 3;
        model.yCoords[16] = 1;
        model.yCoords[17] = 1;
        model.yCoords[18] = 1;
        model.yCoords[19] = 1;
        model.yCoords[20] = 0;
        model.yCoords[21] = 0;
        model.yCoords[22] = 0;
        model.yCoords[23] = 1;
        // Block 3 differs from the others: only its first and last entries (24 and 31) are 1, the
        // six between are 0.
        model.xCoords[3] = 3;
        model.yCoords[24] = 1;
        model.yCoords[25] = 0;
        model.yCoords[26] = 0;
        model.yCoords[27] = 0;
        model.yCoords[28] = 0;
        model.yCoords[29] = 0;
        model.yCoords[30] = 0;
        model.yCoords[31] = 1;
        // Blocks 4, 5 and 6 are all ones, and xCoords stays 3 from block 2 onward.
        model.xCoords[4] = 3;
        model.yCoords[32] = 1;
        model.yCoords[33] = 1;
        model.yCoords[34] = 1;
        model.yCoords[35] = 1;
        model.yCoords[36] = 1;
        model.yCoords[37] = 1;
        model.yCoords[38] = 1;
        model.yCoords[39] = 1;
        model.xCoords[5] = 3;
        model.yCoords[40] = 1;
        model.yCoords[41] = 1;
        model.yCoords[42] = 1;
        model.yCoords[43] = 1;
        model.yCoords[44] = 1;
        model.yCoords[45] = 1;
        model.yCoords[46] = 1;
        model.yCoords[47] = 1;
        model.xCoords[6] = 3;
        model.yCoords[48] = 1;
        model.yCoords[49] = 1;
        model.yCoords[50] = 1;
        model.yCoords[51] = 1;
        model.yCoords[52] = 1;
        model.yCoords[53] = 1;
        model.yCoords[54] = 1;
        model.yCoords[55] = 1;
        // All seven indices start at 0.
        model.indices[0] = 0;
        model.indices[1] = 0;
        model.indices[2] = 0;
        model.indices[3] = 0;
        model.indices[4] = 0;
        model.indices[5] = 0;
        model.indices[6] = 0;
        // The model is handed to the controller only after every array entry is filled.
        ctx.playerController.addItem(model);
        // The context is marked not ready while the rest of the menu is being built.
        ctx.ready = false;
        // Every sprite and button below is registered with this one manager, which is also
        // published on ctx.pages so the context can reach it.
        PageManager page = new PageManager(0x4f);
        ctx.pages = page;
        // Playback is initialised before the archive is opened.
        ctx.initPlayback(0x42);
        // 5 << 20 is 5,242,880.
        reader = new ResourceArchive(5 << 20);
        // Both texts are stored on ctx before the first load call, which also receives ctx.
        ctx.playlistText = this.reader.getText("Playlist.xml");
        ctx.layoutText = this.reader.getText("Layout.xml");
        this.reader.load(ctx);
        // Each ScreenSwitcher's argument equals the number of backgrounds built on it: 1 here, 16
        // for chapters, 4 for songs, 1 for setup, 2 for audio, 3 for subtitles, 2 for the
        // international group, 1 for the top menu, 1 for the SD main bar and 2 for the SD making
        // group.
        ScreenSwitcher mainMenuSwitcher = new ScreenSwitcher(1);
        // In every Sprite and button constructor here the fifth argument is the product of the
        // third and fourth (1442 × 181 = 261002), the sixth is 1, and the seventh equals how many
        // frames the object then receives: 1 for backgrounds and single-image buttons, 3 for menu
        // bar buttons, 2 for the audio and subtitle buttons.
        Sprite mainMenu = new Sprite(246, 909, 1442, 181, 261002, 1, 1, ctx, mainMenuSwitcher);
        // Each frame is decoded from the shared archive bytes at the entry offset looked up by
        // name, so the name must exist in the archive.
        mainMenu.addEncodedFrame(reader.data, reader.findEntry("mainmenu_MainMenuBlockName.nbi"), null);
        // The children array is sized to exactly the five buttons stored in slots 0 to 4 below.
        mainMenu.children = new Sprite[5];
        // Backgrounds pass -1 in every extra slot. Counting addScreen calls from zero, mainMenu is
        // entry 0 and the five buttons that follow are entries 1 to 5.
        page.addScreen(mainMenu, -1, -1, -1, -1, -1);
        // Frames go in the order normal, selected, activated, matching the seventh constructor
        // argument of 3.
        PlayMovieButton playMovieButton = new PlayMovieButton(408, 960, 251, 54, 13554, 1, 3, ctx);
        // The child keeps a back link to its background here and is also stored in the
        // background's children array two steps later; both links are set for every button.
        playMovieButton.parent = mainMenu;
        playMovieButton.addEncodedFrame(reader.data, reader.findEntry("playmovie_normal.nbi"), null);
        playMovieButton.addEncodedFrame(reader.data, reader.findEntry("playmovie_selected.nbi"), null);
        playMovieButton.addEncodedFrame(reader.data, reader.findEntry("playmovie_activated.nbi"), null);
        // The fourth and fifth arguments name neighbouring entries by that call count: play movie
        // (1) points to 5 and 2, chapters (2) to 1 and 3, and so on around a closed ring. The
        // values are literals, so adding an addScreen call earlier shifts the count without
        // changing them.
        page.addScreen(playMovieButton, -1, -1, 5, 2, -1);
        mainMenu.children[0] = playMovieButton;
        // Same three-frame setup as play movie; its neighbours are entries 1 and 3.
        StartupPage chaptersButton = new StartupPage(690, 964, 179, 53, 9487, 1, 3, ctx);
        chaptersButton.parent = mainMenu;
        chaptersButton.addEncodedFrame(reader.data, reader.findEntry("chapters_normal.nbi"), null);
        chaptersButton.addEncodedFrame(reader.data, reader.findEntry("chapters_selected.nbi"), null);
        chaptersButton.addEncodedFrame(reader.data, reader.findEntry("chapters_activated.nbi"), null);
        page.addScreen(chaptersButton, -1, -1, 1, 3, -1);
        mainMenu.children[1] = chaptersButton;
        ClosingPanelB songsButton = new ClosingPanelB(925, 964, 127, 52, 6604, 1, 3, ctx);
        songsButton.parent = mainMenu;
        songsButton.addEncodedFrame(reader.data, reader.findEntry("songs_normal.nbi"), null);
        songsButton.addEncodedFrame(reader.data, reader.findEntry("songs_selected.nbi"), null);
        songsButton.addEncodedFrame(reader.data, reader.findEntry("songs_activated.nbi"), null);
        page.addScreen(songsButton, -1, -1, 2, 4, -1);
        mainMenu.children[2] = songsButton;
        ClosingPanelC setupButton = new ClosingPanelC(1112, 962, 125, 47, 5875, 1, 3, ctx);
        setupButton.parent = mainMenu;
        setupButton.addEncodedFrame(reader.data, reader.findEntry("setup_normal.nbi"), null);
        setupButton.addEncodedFrame(reader.data, reader.findEntry("setup_selected.nbi"), null);
        setupButton.addEncodedFrame(reader.data, reader.findEntry("setup_activated.nbi"), null);
        page.addScreen(setupButton, -1, -1, 3, 5, -1);
        mainMenu.children[3] = setupButton;
        ClosingPanelA makingButton = new ClosingPanelA(1294, 959, 163, 52, 8476, 1, 3, ctx);
        makingButton.parent = mainMenu;
        makingButton.addEncodedFrame(reader.data, reader.findEntry("making_normal.nbi"), null);
        makingButton.addEncodedFrame(reader.data, reader.findEntry("making_selected.nbi"), null);
        makingButton.addEncodedFrame(reader.data, reader.findEntry("making_activated.nbi"), null);
        // Making is entry 5, and its next neighbour wraps back to 1, closing the ring.
        page.addScreen(makingButton, -1, -1, 4, 1, -1);
        mainMenu.children[4] = makingButton;
        // All sixteen chapter backgrounds share this switcher and the same position and size (589,
        // 638, 769 × 255); only the image and the button class differ from one chapter to the
        // next.
        ScreenSwitcher chapterSwitcher = new ScreenSwitcher(16);
        Sprite chapter1Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter1Back.addEncodedFrame(reader.data, reader.findEntry("Chapter1Back.nbi"), null);
        chapter1Back.children = new Sprite[1];
        page.addScreen(chapter1Back, -1, -1, -1, -1, -1);
        // Each chapter button sits at 833, 642 with size 280 × 181 and one frame, and is
        // registered with -1 in every slot, so it takes no part in the numbered ring.
        OptionPanelZero chapter1Button = new OptionPanelZero(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter1Button.parent = chapter1Back;
        chapter1Button.addEncodedFrame(reader.data, reader.findEntry("chap1Butt.nbi"), null);
        page.addScreen(chapter1Button, -1, -1, -1, -1, -1);
        chapter1Back.children[0] = chapter1Button;
        Sprite chapter2Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter2Back.addEncodedFrame(reader.data, reader.findEntry("Chapter2Back.nbi"), null);
        chapter2Back.children = new Sprite[1];
        page.addScreen(chapter2Back, -1, -1, -1, -1, -1);
        MainMenuA chapter2Button = new MainMenuA(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter2Button.parent = chapter2Back;
        chapter2Button.addEncodedFrame(reader.data, reader.findEntry("chap2Butt.nbi"), null);
        page.addScreen(chapter2Button, -1, -1, -1, -1, -1);
        chapter2Back.children[0] = chapter2Button;
        Sprite chapter3Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter3Back.addEncodedFrame(reader.data, reader.findEntry("Chapter3Back.nbi"), null);
        chapter3Back.children = new Sprite[1];
        page.addScreen(chapter3Back, -1, -1, -1, -1, -1);
        MainMenuB chapter3Button = new MainMenuB(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter3Button.parent = chapter3Back;
        chapter3Button.addEncodedFrame(reader.data, reader.findEntry("chap3Butt.nbi"), null);
        // load is called on the same context again here and at several later points between
        // decoding a button frame and registering it with the page manager.
        reader.load(ctx);
        page.addScreen(chapter3Button, -1, -1, -1, -1, -1);
        chapter3Back.children[0] = chapter3Button;
        // Chapters 4 to 16 repeat the chapter 1 pattern exactly: background, single-frame button,
        // parent link, registration and child slot 0.
        Sprite chapter4Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter4Back.addEncodedFrame(reader.data, reader.findEntry("Chapter4Back.nbi"), null);
        chapter4Back.children = new Sprite[1];
        page.addScreen(chapter4Back, -1, -1, -1, -1, -1);
        OptionPanelThree chapter4Button = new OptionPanelThree(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter4Button.parent = chapter4Back;
        chapter4Button.addEncodedFrame(reader.data, reader.findEntry("chap4Butt.nbi"), null);
        page.addScreen(chapter4Button, -1, -1, -1, -1, -1);
        chapter4Back.children[0] = chapter4Button;
        Sprite chapter5Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter5Back.addEncodedFrame(reader.data, reader.findEntry("Chapter5Back.nbi"), null);
        chapter5Back.children = new Sprite[1];
        page.addScreen(chapter5Back, -1, -1, -1, -1, -1);
        OptionPanelFour chapter5Button = new OptionPanelFour(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter5Button.parent = chapter5Back;
        chapter5Button.addEncodedFrame(reader.data, reader.findEntry("chap5Butt.nbi"), null);
        page.addScreen(chapter5Button, -1, -1, -1, -1, -1);
        chapter5Back.children[0] = chapter5Button;
        Sprite chapter6Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter6Back.addEncodedFrame(reader.data, reader.findEntry("Chapter6Back.nbi"), null);
        chapter6Back.children = new Sprite[1];
        page.addScreen(chapter6Back, -1, -1, -1, -1, -1);
        OptionPanelFive chapter6Button = new OptionPanelFive(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter6Button.parent = chapter6Back;
        chapter6Button.addEncodedFrame(reader.data, reader.findEntry("chap6Butt.nbi"), null);
        page.addScreen(chapter6Button, -1, -1, -1, -1, -1);
        chapter6Back.children[0] = chapter6Button;
        Sprite chapter7Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter7Back.addEncodedFrame(reader.data, reader.findEntry("Chapter7Back.nbi"), null);
        chapter7Back.children = new Sprite[1];
        page.addScreen(chapter7Back, -1, -1, -1, -1, -1);
        OptionPanelSix chapter7Button = new OptionPanelSix(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter7Button.parent = chapter7Back;
        chapter7Button.addEncodedFrame(reader.data, reader.findEntry("chap7Butt.nbi"), null);
        page.addScreen(chapter7Button, -1, -1, -1, -1, -1);
        chapter7Back.children[0] = chapter7Button;
        Sprite chapter8Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter8Back.addEncodedFrame(reader.data, reader.findEntry("Chapter8Back.nbi"), null);
        chapter8Back.children = new Sprite[1];
        page.addScreen(chapter8Back, -1, -1, -1, -1, -1);
        OptionPanelSeven chapter8Button = new OptionPanelSeven(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter8Button.parent = chapter8Back;
        chapter8Button.addEncodedFrame(reader.data, reader.findEntry("chap8Butt.nbi"), null);
        // A further load call on the same context, placed between decoding and registering this
        // button.
        reader.load(ctx);
        page.addScreen(chapter8Button, -1, -1, -1, -1, -1);
        chapter8Back.children[0] = chapter8Button;
        Sprite chapter9Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter9Back.addEncodedFrame(reader.data, reader.findEntry("Chapter9Back.nbi"), null);
        chapter9Back.children = new Sprite[1];
        page.addScreen(chapter9Back, -1, -1, -1, -1, -1);
        OptionPanelEight chapter9Button = new OptionPanelEight(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter9Button.parent = chapter9Back;
        chapter9Button.addEncodedFrame(reader.data, reader.findEntry("chap9Butt.nbi"), null);
        page.addScreen(chapter9Button, -1, -1, -1, -1, -1);
        chapter9Back.children[0] = chapter9Button;
        Sprite chapter10Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter10Back.addEncodedFrame(reader.data, reader.findEntry("Chapter10Back.nbi"), null);
        chapter10Back.children = new Sprite[1];
        page.addScreen(chapter10Back, -1, -1, -1, -1, -1);
        OptionPanelNine chapter10Button = new OptionPanelNine(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter10Button.parent = chapter10Back;
        chapter10Button.addEncodedFrame(reader.data, reader.findEntry("chap10Butt.nbi"), null);
        page.addScreen(chapter10Button, -1, -1, -1, -1, -1);
        chapter10Back.children[0] = chapter10Button;
        Sprite chapter11Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter11Back.addEncodedFrame(reader.data, reader.findEntry("Chapter11Back.nbi"), null);
        chapter11Back.children = new Sprite[1];
        page.addScreen(chapter11Back, -1, -1, -1, -1, -1);
        OptionPanelTen chapter11Button = new OptionPanelTen(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter11Button.parent = chapter11Back;
        chapter11Button.addEncodedFrame(reader.data, reader.findEntry("chap11Butt.nbi"), null);
        page.addScreen(chapter11Button, -1, -1, -1, -1, -1);
        chapter11Back.children[0] = chapter11Button;
        Sprite chapter12Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter12Back.addEncodedFrame(reader.data, reader.findEntry("Chapter12Back.nbi"), null);
        chapter12Back.children = new Sprite[1];
        page.addScreen(chapter12Back, -1, -1, -1, -1, -1);
        OptionPanelEleven chapter12Button = new OptionPanelEleven(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter12Button.parent = chapter12Back;
        chapter12Button.addEncodedFrame(reader.data, reader.findEntry("chap12Butt.nbi"), null);
        page.addScreen(chapter12Button, -1, -1, -1, -1, -1);
        chapter12Back.children[0] = chapter12Button;
        Sprite chapter13Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter13Back.addEncodedFrame(reader.data, reader.findEntry("Chapter13Back.nbi"), null);
        chapter13Back.children = new Sprite[1];
        page.addScreen(chapter13Back, -1, -1, -1, -1, -1);
        OptionPanelTwelve chapter13Button = new OptionPanelTwelve(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter13Button.parent = chapter13Back;
        chapter13Button.addEncodedFrame(reader.data, reader.findEntry("chap13Butt.nbi"), null);
        // The same load call recurs here, after the chapter 13 frame is decoded.
        reader.load(ctx);
        page.addScreen(chapter13Button, -1, -1, -1, -1, -1);
        chapter13Back.children[0] = chapter13Button;
        Sprite chapter14Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter14Back.addEncodedFrame(reader.data, reader.findEntry("Chapter14Back.nbi"), null);
        chapter14Back.children = new Sprite[1];
        page.addScreen(chapter14Back, -1, -1, -1, -1, -1);
        OptionPanelThirteen chapter14Button = new OptionPanelThirteen(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter14Button.parent = chapter14Back;
        chapter14Button.addEncodedFrame(reader.data, reader.findEntry("chap14Butt.nbi"), null);
        page.addScreen(chapter14Button, -1, -1, -1, -1, -1);
        chapter14Back.children[0] = chapter14Button;
        Sprite chapter15Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter15Back.addEncodedFrame(reader.data, reader.findEntry("Chapter15Back.nbi"), null);
        chapter15Back.children = new Sprite[1];
        page.addScreen(chapter15Back, -1, -1, -1, -1, -1);
        OptionPanelFourteen chapter15Button = new OptionPanelFourteen(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter15Button.parent = chapter15Back;
        chapter15Button.addEncodedFrame(reader.data, reader.findEntry("chap15Butt.nbi"), null);
        page.addScreen(chapter15Button, -1, -1, -1, -1, -1);
        chapter15Back.children[0] = chapter15Button;
        Sprite chapter16Back = new Sprite(589, 638, 769, 255, 196095, 1, 1, ctx, chapterSwitcher);
        chapter16Back.addEncodedFrame(reader.data, reader.findEntry("Chapter16Back.nbi"), null);
        chapter16Back.children = new Sprite[1];
        page.addScreen(chapter16Back, -1, -1, -1, -1, -1);
        HarborScreen chapter16Button = new HarborScreen(833, 642, 280, 181, 50680, 1, 1, ctx);
        chapter16Button.parent = chapter16Back;
        chapter16Button.addEncodedFrame(reader.data, reader.findEntry("chap16Butt.nbi"), null);
        page.addScreen(chapter16Button, -1, -1, -1, -1, -1);
        chapter16Back.children[0] = chapter16Button;
        // Four song backgrounds share this switcher, each at 658, 638 with size 635 × 255 and a
        // single-frame button at 836, 642 with size 283 × 182.
        ScreenSwitcher songSwitcher = new ScreenSwitcher(4);
        Sprite song1Backg = new Sprite(658, 638, 635, 255, 161925, 1, 1, ctx, songSwitcher);
        song1Backg.addEncodedFrame(reader.data, reader.findEntry("Song1Backg.nbi"), null);
        song1Backg.children = new Sprite[1];
        page.addScreen(song1Backg, -1, -1, -1, -1, -1);
        DockScreen song1Button = new DockScreen(836, 642, 283, 182, 51506, 1, 1, ctx);
        song1Button.parent = song1Backg;
        song1Button.addEncodedFrame(reader.data, reader.findEntry("Song1Butt.nbi"), null);
        page.addScreen(song1Button, -1, -1, -1, -1, -1);
        song1Backg.children[0] = song1Button;
        Sprite song2Backg = new Sprite(658, 638, 635, 255, 161925, 1, 1, ctx, songSwitcher);
        song2Backg.addEncodedFrame(reader.data, reader.findEntry("Song2Backg.nbi"), null);
        song2Backg.children = new Sprite[1];
        page.addScreen(song2Backg, -1, -1, -1, -1, -1);
        ArmoryScreen song2Button = new ArmoryScreen(836, 642, 283, 182, 51506, 1, 1, ctx);
        song2Button.parent = song2Backg;
        song2Button.addEncodedFrame(reader.data, reader.findEntry("Song2Butt.nbi"), null);
        // The last load call of the method, between decoding and registering the second song
        // button.
        reader.load(ctx);
        page.addScreen(song2Button, -1, -1, -1, -1, -1);
        song2Backg.children[0] = song2Button;
        Sprite song3Backg = new Sprite(658, 638, 635, 255, 161925, 1, 1, ctx, songSwitcher);
        song3Backg.addEncodedFrame(reader.data, reader.findEntry("Song3Backg.nbi"), null);
        song3Backg.children = new Sprite[1];
        page.addScreen(song3Backg, -1, -1, -1, -1, -1);
        LevelOneStage song3Button = new LevelOneStage(836, 642, 283, 182, 51506, 1, 1, ctx);
        song3Button.parent = song3Backg;
        song3Button.addEncodedFrame(reader.data, reader.findEntry("Song3Butt.nbi"), null);
        page.addScreen(song3Button, -1, -1, -1, -1, -1);
        song3Backg.children[0] = song3Button;
        Sprite song4Backg = new Sprite(658, 638, 635, 255, 161925, 1, 1, ctx, songSwitcher);
        song4Backg.addEncodedFrame(reader.data, reader.findEntry("Song4Backg.nbi"), null);
        song4Backg.children = new Sprite[1];
        page.addScreen(song4Backg, -1, -1, -1, -1, -1);
        ShipScreen song4Button = new ShipScreen(836, 642, 283, 182, 51506, 1, 1, ctx);
        song4Button.parent = song4Backg;
        song4Button.addEncodedFrame(reader.data, reader.findEntry("Song4Butt.nbi"), null);
        page.addScreen(song4Button, -1, -1, -1, -1, -1);
        song4Backg.children[0] = song4Button;
        // The setup bar stands alone on its switcher and holds two buttons in children slots 0 and
        // 1.
        ScreenSwitcher setupSwitcher = new ScreenSwitcher(1);
        Sprite setupBack = new Sprite(1058, 822, 434, 73, 31682, 1, 1, ctx, setupSwitcher);
        setupBack.addEncodedFrame(reader.data, reader.findEntry("SetupBack.nbi"), null);
        setupBack.children = new Sprite[2];
        page.addScreen(setupBack, -1, -1, -1, -1, -1);
        // Audio and subtitles get two frames each, added in the order act then select, which
        // differs from the three-state order used by the menu bar buttons.
        ResearchScreen audioButton = new ResearchScreen(1094, 834, 142, 54, 7668, 1, 2, ctx);
        audioButton.parent = setupBack;
        audioButton.addEncodedFrame(reader.data, reader.findEntry("Audio_act.nbi"), null);
        audioButton.addEncodedFrame(reader.data, reader.findEntry("Audio_select.nbi"), null);
        // Audio is entry 47 and subtitles entry 48, so each names the other in both neighbour
        // slots.
        page.addScreen(audioButton, -1, -1, 48, 48, -1);
        setupBack.children[0] = audioButton;
        TradeScreen subtitlesButton = new TradeScreen(1262, 837, 172, 48, 8256, 1, 2, ctx);
        subtitlesButton.parent = setupBack;
        subtitlesButton.addEncodedFrame(reader.data, reader.findEntry("Subtitles_Act.nbi"), null);
        subtitlesButton.addEncodedFrame(reader.data, reader.findEntry("Subtitles_Sel.nbi"), null);
        page.addScreen(subtitlesButton, -1, -1, 47, 47, -1);
        setupBack.children[1] = subtitlesButton;
        // The audio group's second background reuses the first one's decoded frame, so audioMenuBg
        // must receive its frame before dolbyBackg is built.
        ScreenSwitcher audioMenuSwitcher = new ScreenSwitcher(2);
        Sprite audioMenuBg = new Sprite(971, 727, 591, 76, 44916, 1, 1, ctx, audioMenuSwitcher);
        audioMenuBg.addEncodedFrame(reader.data, reader.findEntry("AudioMenuBg.nbi"), null);
        audioMenuBg.children = new Sprite[1];
        page.addScreen(audioMenuBg, -1, -1, -1, -1, -1);
        MarketScreen dtsHdButton = new MarketScreen(1072, 744, 386, 46, 17756, 1, 1, ctx);
        dtsHdButton.parent = audioMenuBg;
        dtsHdButton.addEncodedFrame(reader.data, reader.findEntry("DtsHdButt.nbi"), null);
        page.addScreen(dtsHdButton, -1, -1, -1, -1, -1);
        audioMenuBg.children[0] = dtsHdButton;
        // appendFrame adds the frame object already held by audioMenuBg instead of decoding it
        // again from the archive.
        Sprite dolbyBackg = new Sprite(971, 727, 591, 76, 44916, 1, 1, ctx, audioMenuSwitcher);
        dolbyBackg.appendFrame(audioMenuBg.frames[0]);
        dolbyBackg.children = new Sprite[1];
        page.addScreen(dolbyBackg, -1, -1, -1, -1, -1);
        CityScreen dolbyButton = new CityScreen(1135, 742, 260, 46, 11960, 1, 1, ctx);
        dolbyButton.parent = dolbyBackg;
        dolbyButton.addEncodedFrame(reader.data, reader.findEntry("DolbyButt.nbi"), null);
        page.addScreen(dolbyButton, -1, -1, -1, -1, -1);
        dolbyBackg.children[0] = dolbyButton;
        // Three subtitle backgrounds share this switcher; the engOff and Arabic backgrounds reuse
        // subtMenuBg's frame, so subtMenuBg is built first.
        ScreenSwitcher subtitleMenuSwitcher = new ScreenSwitcher(3);
        Sprite subtMenuBg = new Sprite(1074, 727, 411, 77, 31647, 1, 1, ctx, subtitleMenuSwitcher);
        subtMenuBg.addEncodedFrame(reader.data, reader.findEntry("SubtMenuBg.nbi"), null);
        subtMenuBg.children = new Sprite[1];
        page.addScreen(subtMenuBg, -1, -1, -1, -1, -1);
        FarmScreen engOnButton = new FarmScreen(1211, 743, 132, 46, 6072, 1, 1, ctx);
        engOnButton.parent = subtMenuBg;
        engOnButton.addEncodedFrame(reader.data, reader.findEntry("EngOnButt.nbi"), null);
        page.addScreen(engOnButton, -1, -1, -1, -1, -1);
        subtMenuBg.children[0] = engOnButton;
        // Same geometry as subtMenuBg, with its only frame taken from it.
        Sprite engOffBackg = new Sprite(1074, 727, 411, 77, 31647, 1, 1, ctx, subtitleMenuSwitcher);
        engOffBackg.appendFrame(subtMenuBg.frames[0]);
        engOffBackg.children = new Sprite[1];
        page.addScreen(engOffBackg, -1, -1, -1, -1, -1);
        LevelTwoStage engOffButton = new LevelTwoStage(1180, 743, 194, 48, 9312, 1, 1, ctx);
        engOffButton.parent = engOffBackg;
        engOffButton.addEncodedFrame(reader.data, reader.findEntry("EngOffButt.nbi"), null);
        page.addScreen(engOffButton, -1, -1, -1, -1, -1);
        engOffBackg.children[0] = engOffButton;
        // Third subtitle background, again sharing the first frame.
        Sprite arabicBackg = new Sprite(1074, 727, 411, 77, 31647, 1, 1, ctx, subtitleMenuSwitcher);
        arabicBackg.appendFrame(subtMenuBg.frames[0]);
        arabicBackg.children = new Sprite[1];
        page.addScreen(arabicBackg, -1, -1, -1, -1, -1);
        StatePanelTwo arabicOnButton = new StatePanelTwo(1223, 746, 112, 43, 4816, 1, 1, ctx);
        arabicOnButton.parent = arabicBackg;
        arabicOnButton.addEncodedFrame(reader.data, reader.findEntry("ArabicOn.nbi"), null);
        page.addScreen(arabicOnButton, -1, -1, -1, -1, -1);
        arabicBackg.children[0] = arabicOnButton;
        // The international group follows the same pattern: the first background decodes the image
        // and the second borrows it.
        ScreenSwitcher internationalSwitcher = new ScreenSwitcher(2);
        Sprite internatBg = new Sprite(1203, 803, 404, 79, 31916, 1, 1, ctx, internationalSwitcher);
        internatBg.addEncodedFrame(reader.data, reader.findEntry("Mak_IntBg.nbi"), null);
        internatBg.children = new Sprite[1];
        page.addScreen(internatBg, -1, -1, -1, -1, -1);
        StatePanelSix internatButton = new StatePanelSix(1307, 819, 207, 41, 8487, 1, 1, ctx);
        internatButton.parent = internatBg;
        internatButton.addEncodedFrame(reader.data, reader.findEntry("InternatButt.nbi"), null);
        page.addScreen(internatButton, -1, -1, -1, -1, -1);
        internatBg.children[0] = internatButton;
        // hindiBg holds the frame object taken from internatBg rather than its own decoded image.
        Sprite hindiBg = new Sprite(1203, 803, 404, 79, 31916, 1, 1, ctx, internationalSwitcher);
        hindiBg.appendFrame(internatBg.frames[0]);
        hindiBg.children = new Sprite[1];
        page.addScreen(hindiBg, -1, -1, -1, -1, -1);
        StatePanelFive hindiButton = new StatePanelFive(1347, 819, 109, 41, 4469, 1, 1, ctx);
        hindiButton.parent = hindiBg;
        hindiButton.addEncodedFrame(reader.data, reader.findEntry("HindiButt.nbi"), null);
        page.addScreen(hindiButton, -1, -1, -1, -1, -1);
        hindiBg.children[0] = hindiButton;
        // The top menu bar is built like the main menu bar with the same position and size (246,
        // 909, 1442 × 181) but a different image and six buttons.
        ScreenSwitcher topMenuSwitcher = new ScreenSwitcher(1);
        Sprite topMenuBack = new Sprite(246, 909, 1442, 181, 261002, 1, 1, ctx, topMenuSwitcher);
        topMenuBack.addEncodedFrame(reader.data, reader.findEntry("Topmenu_SubMenuBlockName.nbi"), null);
        // Six slots: the five bar buttons plus the close button.
        topMenuBack.children = new Sprite[6];
        page.addScreen(topMenuBack, -1, -1, -1, -1, -1);
        // Unlike the play-movie button it replaces, this button starts at x 397 and is 274 wide;
        // the four buttons after it reuse the main bar's positions and sizes.
        MainMenuButton mainNormButton = new MainMenuButton(397, 959, 274, 54, 14796, 1, 3, ctx);
        mainNormButton.parent = topMenuBack;
        mainNormButton.addEncodedFrame(reader.data, reader.findEntry("Main_Norm.nbi"), null);
        mainNormButton.addEncodedFrame(reader.data, reader.findEntry("Main_Sel.nbi"), null);
        mainNormButton.addEncodedFrame(reader.data, reader.findEntry("Main_Act.nbi"), null);
        // These six buttons are entries 64 to 69 in call order and form a second ring: 64 points
        // to 69 and 65, and each later one to its two neighbours.
        page.addScreen(mainNormButton, -1, -1, 69, 65, -1);
        topMenuBack.children[0] = mainNormButton;
        ChannelSelectStage chapTopButton = new ChannelSelectStage(690, 964, 179, 53, 9487, 1, 3, ctx);
        chapTopButton.parent = topMenuBack;
        chapTopButton.addEncodedFrame(reader.data, reader.findEntry("ChapTop_normal.nbi"), null);
        chapTopButton.addEncodedFrame(reader.data, reader.findEntry("ChapTop_selected.nbi"), null);
        chapTopButton.addEncodedFrame(reader.data, reader.findEntry("ChapTop_activated.nbi"), null);
        page.addScreen(chapTopButton, -1, -1, 64, 66, -1);
        topMenuBack.children[1] = chapTopButton;
        LevelFiveStage songsTopButton = new LevelFiveStage(925, 964, 127, 52, 6604, 1, 3, ctx);
        songsTopButton.parent = topMenuBack;
        songsTopButton.addEncodedFrame(reader.data, reader.findEntry("songsTop_normal.nbi"), null);
        songsTopButton.addEncodedFrame(reader.data, reader.findEntry("songsTop_selected.nbi"), null);
        songsTopButton.addEncodedFrame(reader.data, reader.findEntry("songsTop_activated.nbi"), null);
        page.addScreen(songsTopButton, -1, -1, 65, 67, -1);
        topMenuBack.children[2] = songsTopButton;
        LevelThreeStage setupTopButton = new LevelThreeStage(1112, 962, 125, 47, 5875, 1, 3, ctx);
        setupTopButton.parent = topMenuBack;
        setupTopButton.addEncodedFrame(reader.data, reader.findEntry("setupTop_normal.nbi"), null);
        setupTopButton.addEncodedFrame(reader.data, reader.findEntry("setupTop_selected.nbi"), null);
        setupTopButton.addEncodedFrame(reader.data, reader.findEntry("setupTop_activated.nbi"), null);
        page.addScreen(setupTopButton, -1, -1, 66, 68, -1);
        topMenuBack.children[3] = setupTopButton;
        LevelFourStage makingTopButton = new LevelFourStage(1294, 959, 163, 52, 8476, 1, 3, ctx);
        makingTopButton.parent = topMenuBack;
        makingTopButton.addEncodedFrame(reader.data, reader.findEntry("makingTop_normal.nbi"), null);
        makingTopButton.addEncodedFrame(reader.data, reader.findEntry("makingTop_selected.nbi"), null);
        makingTopButton.addEncodedFrame(reader.data, reader.findEntry("makingTop_activated.nbi"), null);
        page.addScreen(makingTopButton, -1, -1, 67, 69, -1);
        topMenuBack.children[4] = makingTopButton;
        CloseButton closeButton = new CloseButton(1489, 980, 40, 30, 1200, 1, 3, ctx);
        closeButton.parent = topMenuBack;
        closeButton.addEncodedFrame(reader.data, reader.findEntry("Maclose_normal.nbi"), null);
        closeButton.addEncodedFrame(reader.data, reader.findEntry("Maclose_selected.nbi"), null);
        closeButton.addEncodedFrame(reader.data, reader.findEntry("Maclose_activated.nbi"), null);
        // Close is entry 69, whose next neighbour wraps to 64.
        page.addScreen(closeButton, -1, -1, 68, 64, -1);
        topMenuBack.children[5] = closeButton;
        // The SD bar holds three buttons at entries 71, 72 and 73, linked in a three-entry ring by
        // the same neighbour scheme.
        ScreenSwitcher sdMainSwitcher = new ScreenSwitcher(1);
        Sprite sdMainBack = new Sprite(171, 385, 343, 63, 21609, 1, 1, ctx, sdMainSwitcher);
        sdMainBack.addEncodedFrame(reader.data, reader.findEntry("SdMainBack.nbi"), null);
        sdMainBack.children = new Sprite[3];
        page.addScreen(sdMainBack, -1, -1, -1, -1, -1);
        SdMainButton sdMainButton = new SdMainButton(231, 402, 110, 33, 3630, 1, 3, ctx);
        sdMainButton.parent = sdMainBack;
        sdMainButton.addEncodedFrame(reader.data, reader.findEntry("SdMainNorm.nbi"), null);
        sdMainButton.addEncodedFrame(reader.data, reader.findEntry("SdMainSel.nbi"), null);
        sdMainButton.addEncodedFrame(reader.data, reader.findEntry("SdMainAct.nbi"), null);
        page.addScreen(sdMainButton, -1, -1, 73, 72, -1);
        sdMainBack.children[0] = sdMainButton;
        TogglePanel sdMakingButton = new TogglePanel(353, 403, 75, 32, 2400, 1, 3, ctx);
        sdMakingButton.parent = sdMainBack;
        sdMakingButton.addEncodedFrame(reader.data, reader.findEntry("SdMakingNorm.nbi"), null);
        sdMakingButton.addEncodedFrame(reader.data, reader.findEntry("SdMakingSel.nbi"), null);
        sdMakingButton.addEncodedFrame(reader.data, reader.findEntry("SdMakingAct.nbi"), null);
        page.addScreen(sdMakingButton, -1, -1, 71, 73, -1);
        sdMainBack.children[1] = sdMakingButton;
        SdCloseButton sdCloseButton = new SdCloseButton(442, 413, 19, 14, 266, 1, 3, ctx);
        sdCloseButton.parent = sdMainBack;
        sdCloseButton.addEncodedFrame(reader.data, reader.findEntry("SdClose_Norm.nbi"), null);
        sdCloseButton.addEncodedFrame(reader.data, reader.findEntry("SdClose_Sel.nbi"), null);
        sdCloseButton.addEncodedFrame(reader.data, reader.findEntry("SdClose_Act.nbi"), null);
        page.addScreen(sdCloseButton, -1, -1, 72, 71, -1);
        sdMainBack.children[2] = sdCloseButton;
        // The last two-background group: sdMakBg decodes its image and sdHindiBg borrows it.
        ScreenSwitcher sdMakSwitcher = new ScreenSwitcher(2);
        Sprite sdMakBg = new Sprite(259, 337, 180, 35, 6300, 1, 1, ctx, sdMakSwitcher);
        sdMakBg.addEncodedFrame(reader.data, reader.findEntry("SdMak_Bg.nbi"), null);
        sdMakBg.children = new Sprite[1];
        page.addScreen(sdMakBg, -1, -1, -1, -1, -1);
        StartButton sdIntButton = new StartButton(299, 345, 100, 20, 2000, 1, 1, ctx);
        sdIntButton.parent = sdMakBg;
        sdIntButton.addEncodedFrame(reader.data, reader.findEntry("SdIntButt.nbi"), null);
        page.addScreen(sdIntButton, -1, -1, -1, -1, -1);
        sdMakBg.children[0] = sdIntButton;
        Sprite sdHindiBg = new Sprite(259, 337, 180, 35, 6300, 1, 1, ctx, sdMakSwitcher);
        sdHindiBg.appendFrame(sdMakBg.frames[0]);
        sdHindiBg.children = new Sprite[1];
        page.addScreen(sdHindiBg, -1, -1, -1, -1, -1);
        OptionsButton sdHindiButton = new OptionsButton(320, 344, 55, 21, 1155, 1, 1, ctx);
        sdHindiButton.parent = sdHindiBg;
        sdHindiButton.addEncodedFrame(reader.data, reader.findEntry("SdHindiButt.nbi"), null);
        page.addScreen(sdHindiButton, -1, -1, -1, -1, -1);
        sdHindiBg.children[0] = sdHindiButton;
        // All frames are decoded by this point, so the archive is released and a collection is
        // requested; reader must not be used after this line, and a later call to buildMenu
        // creates a new archive.
        reader = null;
        System.gc();
        // Backgrounds are made visible, unhidden and restarted; each button is set invisible and
        // restarted. The same two patterns repeat for every object built above.
        mainMenu.visible = true;
        mainMenu.setHidden( false);
        mainMenu.restart();
        // Buttons get visible set to false but no setHidden call, unlike their backgrounds.
        playMovieButton.visible = false;
        playMovieButton.restart();
        chaptersButton.visible = false;
        chaptersButton.restart();
        songsButton.visible = false;
        songsButton.restart();
        setupButton.visible = false;
        setupButton.restart();
        makingButton.visible = false;
        makingButton.restart();
        // All sixteen chapter backgrounds start visible together, each with its button invisible.
        chapter1Back.visible = true;
        chapter1Back.setHidden( false);
        chapter1Back.restart();
        chapter1Button.visible = false;
        chapter1Button.restart();
        chapter2Back.visible = true;
        chapter2Back.setHidden( false);
        chapter2Back.restart();
        chapter2Button.visible = false;
        chapter2Button.restart();
        chapter3Back.visible = true;
        chapter3Back.setHidden( false);
        chapter3Back.restart();
        chapter3Button.visible = false;
        chapter3Button.restart();
        chapter4Back.visible = true;
        chapter4Back.setHidden( false);
        chapter4Back.restart();
        chapter4Button.visible = false;
        chapter4Button.restart();
        chapter5Back.visible = true;
        chapter5Back.setHidden( false);
        chapter5Back.restart();
        chapter5Button.visible = false;
        chapter5Button.restart();
        chapter6Back.visible = true;
        chapter6Back.setHidden( false);
        chapter6Back.restart();
        chapter6Button.visible = false;
        chapter6Button.restart();
        chapter7Back.visible = true;
        chapter7Back.setHidden( false);
        chapter7Back.restart();
        chapter7Button.visible = false;
        chapter7Button.restart();
        chapter8Back.visible = true;
        chapter8Back.setHidden( false);
        chapter8Back.restart();
        chapter8Button.visible = false;
        chapter8Button.restart();
        chapter9Back.visible = true;
        chapter9Back.setHidden( false);
        chapter9Back.restart();
        chapter9Button.visible = false;
        chapter9Button.restart();
        chapter10Back.visible = true;
        chapter10Back.setHidden( false);
        chapter10Back.restart();
        chapter10Button.visible = false;
        chapter10Button.restart();
        chapter11Back.visible = true;
        chapter11Back.setHidden( false);
        chapter11Back.restart();
        chapter11Button.visible = false;
        chapter11Button.restart();
        chapter12Back.visible = true;
        chapter12Back.setHidden( false);
        chapter12Back.restart();
        chapter12Button.visible = false;
        chapter12Button.restart();
        chapter13Back.visible = true;
        chapter13Back.setHidden( false);
        chapter13Back.restart();
        chapter13Button.visible = false;
        chapter13Button.restart();
        chapter14Back.visible = true;
        chapter14Back.setHidden( false);
        chapter14Back.restart();
        chapter14Button.visible = false;
        chapter14Button.restart();
        chapter15Back.visible = true;
        chapter15Back.setHidden( false);
        chapter15Back.restart();
        chapter15Button.visible = false;
        chapter15Button.restart();
        chapter16Back.visible = true;
        chapter16Back.setHidden( false);
        chapter16Back.restart();
        chapter16Button.visible = false;
        chapter16Button.restart();
        // The four song backgrounds follow the same visible pattern as the chapters.
        song1Backg.visible = true;
        song1Backg.setHidden( false);
        song1Backg.restart();
        song1Button.visible = false;
        song1Button.restart();
        song2Backg.visible = true;
        song2Backg.setHidden( false);
        song2Backg.restart();
        song2Button.visible = false;
        song2Button.restart();
        song3Backg.visible = true;
        song3Backg.setHidden( false);
        song3Backg.restart();
        song3Button.visible = false;
        song3Button.restart();
        song4Backg.visible = true;
        song4Backg.setHidden( false);
        song4Backg.restart();
        song4Button.visible = false;
        song4Button.restart();
        // Setup bar, audio, subtitle and international backgrounds are all reset the same way.
        setupBack.visible = true;
        setupBack.setHidden( false);
        setupBack.restart();
        audioButton.visible = false;
        audioButton.restart();
        subtitlesButton.visible = false;
        subtitlesButton.restart();
        audioMenuBg.visible = true;
        audioMenuBg.setHidden( false);
        audioMenuBg.restart();
        dtsHdButton.visible = false;
        dtsHdButton.restart();
        dolbyBackg.visible = true;
        dolbyBackg.setHidden( false);
        dolbyBackg.restart();
        dolbyButton.visible = false;
        dolbyButton.restart();
        subtMenuBg.visible = true;
        subtMenuBg.setHidden( false);
        subtMenuBg.restart();
        engOnButton.visible = false;
        engOnButton.restart();
        engOffBackg.visible = true;
        engOffBackg.setHidden( false);
        engOffBackg.restart();
        engOffButton.visible = false;
        engOffButton.restart();
        arabicBackg.visible = true;
        arabicBackg.setHidden( false);
        arabicBackg.restart();
        arabicOnButton.visible = false;
        arabicOnButton.restart();
        internatBg.visible = true;
        internatBg.setHidden( false);
        internatBg.restart();
        internatButton.visible = false;
        internatButton.restart();
        hindiBg.visible = true;
        hindiBg.setHidden( false);
        hindiBg.restart();
        hindiButton.visible = false;
        hindiButton.restart();
        // The top menu bar is made visible alongside the main bar, with all six of its buttons
        // invisible.
        topMenuBack.visible = true;
        topMenuBack.setHidden( false);
        topMenuBack.restart();
        mainNormButton.visible = false;
        mainNormButton.restart();
        chapTopButton.visible = false;
        chapTopButton.restart();
        songsTopButton.visible = false;
        songsTopButton.restart();
        setupTopButton.visible = false;
        setupTopButton.restart();
        makingTopButton.visible = false;
        makingTopButton.restart();
        closeButton.visible = false;
        closeButton.restart();
        // Last group: the SD bar and the two SD making backgrounds, each with its buttons
        // invisible.
        sdMainBack.visible = true;
        sdMainBack.setHidden( false);
        sdMainBack.restart();
        sdMainButton.visible = false;
        sdMainButton.restart();
        sdMakingButton.visible = false;
        sdMakingButton.restart();
        sdCloseButton.visible = false;
        sdCloseButton.restart();
        sdMakBg.visible = true;
        sdMakBg.setHidden( false);
        sdMakBg.restart();
        sdIntButton.visible = false;
        sdIntButton.restart();
        sdHindiBg.visible = true;
        sdHindiBg.setHidden( false);
        sdHindiBg.restart();
        sdHindiButton.visible = false;
        sdHindiButton.restart();
        // The play-movie button becomes the context's active page only after every object has been
        // reset, and is then reflowed.
        ctx.activePage = playMovieButton;
        playMovieButton.reflow();
        // keep the splash screen up for at least its configured delay
        long now = System.currentTimeMillis();
        // Time already spent since the caller's startTime. For example, with 3,000 ms elapsed and
        // a splash delay of 8,000, the thread sleeps for the remaining 5,000; if elapsed is at or
        // past the delay, there is no sleep.
        long elapsed = now - startTime;
        if(elapsed < splash.delay) {
        	try {
        		Thread.sleep(splash.delay - elapsed);
        	} catch (Exception e) {
        		// An interrupted sleep is ignored and the method goes straight on to the session
        		// step.
        		;
        	}
        }

        try {
			// The manager is built with the context and the name BD Touch, and is not kept in a
			// local variable; the next line reads ctx.sessionHandler right after.
			new SessionManager(ctx, "BD Touch");
			// errorCode is 1 from the constructor, so this passes false.
			ctx.sessionHandler.startSession(this.errorCode == 0);
		} catch (Exception e) {
			// Any exception from creating the manager or starting the session is swallowed, so
			// buildMenu returns normally whether or not the session started.
			;   
		  }
    }

}
