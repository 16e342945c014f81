/*
 * Starts the game once through Main.main, then drives it by calling the frame's key listeners
 * directly and checks the result through Main's static fields and screen captures of Main.Lovlya.
 * The tests run in their @Order order and share one running game. Later tests rely on earlier ones
 * leaving the game running. The sixth test waits for the WolkThread found at startup to end, and
 * the seventh starts a fresh one. Pixels are compared with the PNG files, read relative to the
 * working directory, ignoring alpha.
 */
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.*;

/** Plays the game as Main.main starts it, while its WolkThread runs; the game ends in the last tests. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainTest {
    /**
     * Shared by all tests; screen captures need a real display.
     */
    static Robot robot;
    /**
     * Found once in start by scanning the live threads; the last WolkThread seen is kept.
     */
    static WolkThread thread;

    @BeforeAll
    static void start() throws Exception {
        // Set before Main.main so it is already in effect when the game starts.
        Locale.setDefault(Locale.GERMAN); // a locale whose arrow key names are "Links" and "Rechts"
        Main.main(new String[0]);
        robot = new Robot();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof WolkThread) thread = (WolkThread) t;
    }

    /**
     * Calls keyPressed on the test thread instead of posting to the event queue, so the change to
     * Main.xw is visible as soon as press returns.
     */
    static void press(int keyCode) {
        for (KeyListener l : Main.Pole.getKeyListeners())
            l.keyPressed(new KeyEvent(Main.Pole, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    /** Waits until the falling number starts again from the top. */
    static void awaitNewNumber() throws InterruptedException {
        // Each pass stores the latest sample, so the loop ends only when ych drops, for example
        // 300, 310, then 20.
        int before = Main.ych;
        for (int i = 0; Main.ych >= before; i++, Thread.sleep(2)) {
            // At most 5000 polls of at least 2 ms each before failing.
            assertTrue(i < 5000, "no new number");
            before = Main.ych;
        }
    }

    static BufferedImage picture(String name) throws Exception {
        return ImageIO.read(new File(name));
    }

    static BufferedImage panel() {
        Point o = Main.Lovlya.getLocationOnScreen();
        // A 400 by 400 capture from the panel's top-left corner on screen.
        return robot.createScreenCapture(new Rectangle(o.x, o.y, 400, 400));
    }

    /** Whether one of some frames shows the picture's middle where the wolf stands. */
    static boolean showsWolf(String name) throws Exception {
        // Reference colour taken at offset (40, 30) inside the image file.
        int rgb = picture(name).getRGB(40, 30);
        for (int i = 0; i < 100; i++, Thread.sleep(3))
            if (((panel().getRGB(Main.xw + 40, Main.yw + 30) ^ rgb) & 0xffffff) == 0) return true;
        return false;
    }

    @Test
    @Order(1)
    void startOpensTheWindowWithTheWolfAndFallingNumbers() throws Exception {
        assertEquals("Волк ловит четные и нечетные числа Иванов И.И.", Main.Pole.getTitle());
        assertEquals(410, Main.Pole.getWidth());
        assertEquals(430, Main.Pole.getHeight());
        assertEquals(JFrame.EXIT_ON_CLOSE, Main.Pole.getDefaultCloseOperation());
        assertTrue(showsWolf("wolk.png"));
        int y = Main.ych;
        Thread.sleep(100);
        assertNotEquals(y, Main.ych, "the number falls");
    }

    @Test
    @Order(2)
    void arrowKeysMoveAndTurnTheWolf() throws Exception {
        Main.xw = 150;
        press(KeyEvent.VK_LEFT);
        // One left press moves the wolf 5 pixels: 150 becomes 145.
        assertEquals(145, Main.xw);
        assertTrue(showsWolf("wolk2.png"));
        press(KeyEvent.VK_RIGHT);
        press(KeyEvent.VK_RIGHT);
        // 145 plus two steps of 5 gives 155.
        assertEquals(155, Main.xw);
        assertTrue(showsWolf("wolk.png"));
    }

    @Test
    @Order(3)
    void wolfStopsAtMinus5And305() {
        Main.xw = 0;
        press(KeyEvent.VK_LEFT);
        press(KeyEvent.VK_LEFT);
        // The first press gives -5 and the second leaves it there; 300 likewise stops at 305.
        assertEquals(-5, Main.xw);
        Main.xw = 300;
        press(KeyEvent.VK_RIGHT);
        press(KeyEvent.VK_RIGHT);
        assertEquals(305, Main.xw);
    }

    @Test
    @Order(4)
    void caughtEvenNumberAddsOneAndOddTakesTwo() throws Exception {
        boolean[] seen = new boolean[2];
        awaitNewNumber();
        // Checks up to 16 numbers, stopping once an even and an odd catch have both been seen.
        for (int i = 0; i < 16 && !(seen[0] && seen[1]); i++) {
            // Resets the score so each caught number's effect is measured alone.
            Main.ch = 0;
            int parity = Main.chislo % 2;
            Main.xw = Main.xch;
            awaitNewNumber();
            assertEquals(parity == 0 ? 1 : -2, Main.ch);
            seen[parity] = true;
        }
        assertTrue(seen[0] && seen[1]);
    }

    @Test
    @Order(5)
    void numberCountsOnlyWithin40PixelsOfTheWolf() throws Exception {
        awaitNewNumber();
        Main.ch = 0;
        Main.chetn = true; // the even and the odd rule each check the distance
        // A distance of exactly 40 to either side scores nothing; 39 does.
        Main.xw = Main.xch + 40;
        awaitNewNumber();
        Main.chetn = false;
        Main.xw = Main.xch - 40;
        awaitNewNumber();
        assertEquals(0, Main.ch);
        boolean even = Main.chislo % 2 == 0;
        Main.xw = Main.xch + 39;
        awaitNewNumber();
        assertEquals(even ? 1 : -2, Main.ch);
    }

    @Test
    @Order(6)
    void scoreOf20WinsAndTheKeysAreIgnoredAfterwards() throws Exception {
        awaitNewNumber();
        Main.xw = 150;
        Main.ch = 20;
        // Waits up to 15 seconds for the game thread to end after the score reaches 20.
        thread.join(15000);
        assertEquals("YOU WIN", Main.rez);
        press(KeyEvent.VK_LEFT);
        assertEquals(150, Main.xw);
        BufferedImage shot = panel(), background = picture("Plyag.png");
        int drawn = 0;
        // Counts pixels in the band x 150 to 199, y 158 to 169 that differ from the background
        // image.
        for (int x = 150; x < 200; x++)
            for (int y = 158; y < 170; y++) drawn += ((shot.getRGB(x, y) ^ background.getRGB(x, y)) & 0xffffff) != 0 ? 1 : 0;
        assertTrue(drawn > 0, "the message stays");
    }

    @Test
    @Order(7)
    void scoreOfMinus20Loses() throws Exception {
        // Sets game back to true before starting a second WolkThread with a score of -20.
        Main.game = true;
        Main.ch = -20;
        WolkThread again = new WolkThread();
        again.start();
        again.join(15000);
        assertEquals("YOU LOSE", Main.rez);
    }
}
