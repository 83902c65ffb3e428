/*
 * Holds the game's shared state in static fields: screen, picture index, level, message id,
 * pending key, loaded image and text lines. keyPressed only records a key code, and handleKey
 * later consumes it, either resetting the screen or stepping the picture index with wrap-around
 * and asking ImageLoader for that picture. paint fills the canvas black, centres the current image
 * and draws one status line at the bottom. The picture index is kept as a single byte in the
 * record store "Game" through save and restore.
 */
import java.io.InputStreamReader;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas
  implements CommandListener
{
  /**
   * Set by the constructor; static helpers such as addExitCommand and handleKey dereference it, so
   * the canvas must exist before they run.
   */
  static MainCanvas instance;
  static boolean paused;
  static String textsResource = "/texts";
  static boolean loading;
  static int screen;
  static Image image;
  /**
   * One entry per line of the texts resource; text(id) looks up the zero-based line index.
   */
  static Vector texts;
  static int pictureCount = 3;
  static int picture;
  static int level;
  /**
   * -1 means no message; any value of 0 or more is a text index that paint shows and that makes
   * handleKey reset the screen.
   */
  static int message = -1;
  /**
   * 0 means no key is pending.
   */
  static int key;

  public MainCanvas()
  {
    instance = this;
    setCommandListener(this);
  }

  static String text(int id)
  {
    return (String) texts.elementAt(id);
  }

  static void loadTexts(String name)
  {
    // A new Vector is created before reading, so if the resource fails, texts is empty or partly
    // filled rather than null.
    texts = new Vector();
    try
    {
      InputStreamReader reader = new InputStreamReader(MainCanvas.class.getResourceAsStream(name), "UTF-8");
      StringBuffer line = new StringBuffer();
      int character;
      while ((character = reader.read()) != -1)
      {
        if (character == '\n')
        {
          texts.addElement(line.toString());
          line.setLength(0);
        }
        else
        {
          line.append((char) character);
        }
      }
      // Keeps the last line even without a trailing newline: "a\nb" gives ["a","b"], while "a\n"
      // gives ["a",""]. A '\r' stays in the line.
      texts.addElement(line.toString());
      reader.close();
    }
    catch (Exception e) { }
  }

  static void selectPicture(int index)
  {
    picture = index;
  }

  static void restore()
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore("Game", true);
      if (store.getNumRecords() > 0)
      {
        // Reads back the single byte that save writes to record 1.
        picture = store.getRecord(1)[0];
      }
      store.closeRecordStore();
    }
    catch (Exception e) { }
  }

  static void addExitCommand(boolean first)
  {
    instance.addCommand(new Command(text(0), Command.EXIT, 1));
  }

  static void enterScreen(boolean first, int screen, int index)
  {
    MainCanvas.screen = screen;
    ImageLoader.request(index);
  }

  static void startLoader()
  {
    ImageLoader.startThread();
  }

  static void addMoreGamesCommand()
  {
    instance.addCommand(new Command(text(1), Command.SCREEN, 2));
  }

  static void handleKey()
  {
    // The key is cleared before acting, so one press is handled once.
    int pressed = key;
    key = 0;
    if (pressed == 0) return;
    // On screen 3, or while a message shows, any key resets the screen instead of moving the
    // picture.
    if ((screen == 3) || (message >= 0))
    {
      Game.resetScreen();
      return;
    }
    int action = instance.getGameAction(pressed);
    if (action == LEFT)
    {
      // Adding pictureCount first keeps the result non-negative: with 3 pictures, 0 becomes
      // (0+3-1)%3 = 2.
      picture = (picture + pictureCount - 1) % pictureCount;
    }
    else if (action == RIGHT)
    {
      picture = (picture + 1) % pictureCount;
    }
    else return;
    ImageLoader.request(picture);
  }

  static void updateLoading()
  {
    if (ImageLoader.loadDone) loading = false;
  }

  static void changeScreen(int id, int screen)
  {
    message = id;
    enterScreen(true, screen, picture);
  }

  static void showMessage(int id)
  {
    message = id;
  }

  static int levelOf(int index, boolean first, boolean second)
  {
    return index + 1;
  }

  static void setLevel(int level, boolean first, boolean second, boolean third)
  {
    MainCanvas.level = level;
  }

  static void pause()
  {
    save();
  }

  static void save()
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore("Game", true);
      // The index is narrowed to one byte, so values outside the byte range wrap.
      byte[] data = { (byte) picture };
      // The first record added gets ID 1, so later saves overwrite it.
      if (store.getNumRecords() > 0)
      {
        store.setRecord(1, data, 0, 1);
      }
      else
      {
        store.addRecord(data, 0, 1);
      }
      store.closeRecordStore();
    }
    catch (Exception e) { }
  }

  static void stopLoading()
  {
    ImageLoader.cancel();
  }

  static void releaseImage()
  {
    image = null;
  }

  static void releaseTexts()
  {
    texts = null;
  }

  protected void hideNotify()
  {
    paused = true;
  }

  protected void showNotify()
  {
    // Reacts only after hideNotify has set paused, so the first showing does not call
    // Game.showMessage.
    if (!paused) return;
    paused = false;
    Game.showMessage();
  }

  protected void keyPressed(int code)
  {
    key = code;
  }

  public void commandAction(Command command, Displayable displayable)
  {
    // An EXIT command cleans up and destroys the app; any other command, such as the SCREEN
    // command, opens more games.
    if (command.getCommandType() == Command.EXIT)
    {
      Game.cleanup();
      Game.instance.destroyApp(true);
    }
    else
    {
      Game.openMoreGames();
    }
  }

  protected void paint(Graphics graphics)
  {
    int width = getWidth();
    int height = getHeight();
    graphics.setColor(0);
    graphics.fillRect(0, 0, width, height);
    // Reads the field once, so the null check and the draw use the same image even if releaseImage
    // runs meanwhile.
    Image shown = image;
    if (shown != null)
    {
      graphics.drawImage(shown, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    String line = null;
    // Priority is loading text, then message, then on screen 2 a counter such as "2/3" built from
    // level and pictureCount.
    if (loading) line = text(2);
    else if (message >= 0) line = text(message);
    else if (screen == 2) line = new StringBuffer().append(level).append("/").append(pictureCount).toString();
    if (line == null) return;
    graphics.setColor(0xFFFFFF);
    graphics.drawString(line, width / 2, height, Graphics.HCENTER | Graphics.BOTTOM);
  }
}
