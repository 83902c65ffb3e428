import java.io.InputStreamReader;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class b extends Canvas
  implements CommandListener
{
  static b a;
  static boolean c_3;
  static String r = "/t";
  static boolean ar_3;
  static int aV;
  static Image a_12;
  static Vector texts;
  static int pictureCount = 3;
  static int picture;
  static int level;
  static int message = -1;
  static int key;

  public b()
  {
    a = this;
    setCommandListener(this);
  }

  static String text(int id)
  {
    return (String) texts.elementAt(id);
  }

  static void a_2(String name)
  {
    texts = new Vector();
    try
    {
      InputStreamReader reader = new InputStreamReader(b.class.getResourceAsStream(name), "UTF-8");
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
      texts.addElement(line.toString());
      reader.close();
    }
    catch (Exception e) { }
  }

  static void b_8(int index)
  {
    picture = index;
  }

  static void f_6()
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore("Game", true);
      if (store.getNumRecords() > 0)
      {
        picture = store.getRecord(1)[0];
      }
      store.closeRecordStore();
    }
    catch (Exception e) { }
  }

  static void a_27(boolean first)
  {
    a.addCommand(new Command(text(0), Command.EXIT, 1));
  }

  static void a(boolean first, int screen, int index)
  {
    aV = screen;
    ImageLoader.request(index);
  }

  static void i_6()
  {
    ImageLoader.startThread();
  }

  static void g_6()
  {
    a.addCommand(new Command(text(1), Command.SCREEN, 2));
  }

  static void c_6()
  {
    int pressed = key;
    key = 0;
    if (pressed == 0) return;
    if ((aV == 3) || (message >= 0))
    {
      Game.resetScreen();
      return;
    }
    int action = a.getGameAction(pressed);
    if (action == LEFT)
    {
      picture = (picture + pictureCount - 1) % pictureCount;
    }
    else if (action == RIGHT)
    {
      picture = (picture + 1) % pictureCount;
    }
    else return;
    ImageLoader.request(picture);
  }

  static void j_4()
  {
    if (ImageLoader.loadDone) ar_3 = false;
  }

  static void a_14(int id, int screen)
  {
    message = id;
    a(true, screen, picture);
  }

  static void c_8(int id)
  {
    message = id;
  }

  static int a_7(int index, boolean first, boolean second)
  {
    return index + 1;
  }

  static void a(int loading, boolean first, boolean second, boolean third)
  {
    level = loading;
  }

  static void d_6()
  {
    a_10();
  }

  static void a_10()
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore("Game", true);
      byte[] data = { (byte) picture };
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

  static void b_7()
  {
    ImageLoader.cancel();
  }

  static void e_4()
  {
    a_12 = null;
  }

  static void h_6()
  {
    texts = null;
  }

  protected void hideNotify()
  {
    c_3 = true;
  }

  protected void showNotify()
  {
    if (!c_3) return;
    c_3 = false;
    Game.showMessage();
  }

  protected void keyPressed(int code)
  {
    key = code;
  }

  public void commandAction(Command command, Displayable displayable)
  {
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
    Image image = a_12;
    if (image != null)
    {
      graphics.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    String line = null;
    if (ar_3) line = text(2);
    else if (message >= 0) line = text(message);
    else if (aV == 2) line = new StringBuffer().append(level).append("/").append(pictureCount).toString();
    if (line == null) return;
    graphics.setColor(0xFFFFFF);
    graphics.drawString(line, width / 2, height, Graphics.HCENTER | Graphics.BOTTOM);
  }
}
