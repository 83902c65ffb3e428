/*
 * Starts the game once in a headless emulator, then drives it through its static state. Key
 * presses are simulated by passing keyPressed the key code for a game action, and waits poll until
 * a condition holds. A loaded picture is identified by the colour of its top-left pixel.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.Headless;

/**
 * The tests run in name order because each starts from the state the previous one left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
  static void await(BooleanSupplier condition) throws Exception
  {
    // Polls up to 100 times, 50 ms apart (about 5 s), then asserts once more, so a timeout fails
    // the test.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(condition.getAsBoolean());
  }

  static void press(int action)
  {
    MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(action));
  }

  static void loaded(int level, int colour) throws Exception
  {
    await(() -> MainCanvas.level == level && !MainCanvas.loading && MainCanvas.image != null);
    int[] pixel = new int[1];
    MainCanvas.image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
    // The mask drops the alpha byte so only RGB is compared.
    assertEquals(colour, pixel[0] & 0xFFFFFF);
  }

  @BeforeClass
  public static void start() throws Exception
  {
    Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "Game.jad", "Game"});
    await(() -> MainCanvas.instance != null);
  }

  @Test
  public void test1Start() throws Exception
  {
    loaded(0, 0x2828A0);
    assertEquals(3, MainCanvas.screen);
    assertEquals(" 1.0.0", Game.versionSuffix);
    assertEquals("http://localhost:8080/games?game=1&operator=local", Game.moreGamesUrl);
  }

  @Test
  public void test2Pictures() throws Exception
  {
    press(Canvas.FIRE);
    loaded(1, 0xC82828);
    assertEquals(2, MainCanvas.screen);
    press(Canvas.RIGHT);
    loaded(2, 0x28A028);
    press(Canvas.LEFT);
    loaded(1, 0xC82828);
    press(Canvas.LEFT);
    // LEFT from the first picture wraps around to the last one, level 3.
    loaded(3, 0xC8A028);
  }

  @Test
  public void test3PauseAndResume() throws Exception
  {
    Game.instance.pauseApp();
    assertTrue(MainCanvas.paused);
    // The picture is cleared before restore, so the assertion proves the value 2 came from the
    // record store.
    MainCanvas.picture = 0;
    MainCanvas.restore();
    assertEquals(2, MainCanvas.picture);
    Game.instance.startApp();
    assertFalse(MainCanvas.paused);
    assertEquals(35, MainCanvas.message);
    press(Canvas.FIRE);
    await(() -> MainCanvas.message == -1);
  }

  @Test
  public void test4Exit() throws Exception
  {
    MainCanvas.instance.commandAction(new Command("Exit", Command.EXIT, 1), MainCanvas.instance);
    assertNull(MainCanvas.texts);
    assertFalse(Game.running);
    // Exit must also let the loader thread finish.
    await(() -> !ImageLoader.thread.isAlive());
  }
}
