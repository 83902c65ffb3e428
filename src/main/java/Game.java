import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Game extends MIDlet
  implements Runnable
{
  static Game instance;
  static Display display;
  static long lastFrameTime = 0;
  static boolean running = false;
  static String moreGamesUrl = null;
  static String versionSuffix = null;
  
  public Game()
  {
    instance = this;
  }

  public static void resetScreen()
  {
    b.a_14(-1,2);
  }

  protected void pauseApp()
  {
    b.d_6();
    b.a.hideNotify();
  }

  protected static void cleanup()
  {
    b.e_4();
    b.h_6();
  }

  protected void destroyApp(boolean unconditional)
  {
    b.a_10();
    b.b_7();
    running = false;
    notifyDestroyed();
  }

  protected void startApp()
  {
    if (b.a == null)
    {
      display = Display.getDisplay(this);
      display.setCurrent(new b());

      running = true;
      b.b_8(0);
      initResources();
      
      b.f_6();
      b.a_27(true);
      b.a(true,3,-1);
      b.i_6();
      running = true;
      display.callSerially(this);
      
      versionSuffix = new StringBuffer().append(" ").append(getAppProperty("MIDlet-Version")).toString();
      
      buildMoreGamesUrl();
    }
    if (!running)
    {
      running = true;
      display.callSerially(this);
    }
    b.a.showNotify();
  }

  public final void run()
  {
    if (!running) return;
  
    if (!b.c_3)
    {
      try
      {
        b.c_6();
        b.j_4();

        long delta;
        if (0 != (delta = System.currentTimeMillis() - lastFrameTime))
        {
          if (delta < 41L)
            Thread.sleep(41L - delta);
        }
        lastFrameTime = System.currentTimeMillis();
        
        ((Canvas)b.a).repaint(); 
      }
      catch(Exception e) { }
    }
    else
    {
      try
      {
        Thread.sleep(500);
      } catch (Exception localException1)  {
      }
    }
    display.callSerially(this);
  }

  static void showMessage()
  {
    b.c_8(35);
  }

  static void buildMoreGamesUrl()
  {
    moreGamesUrl = instance.getAppProperty("More-Games-Url");

    if (moreGamesUrl == null) return;

    String moreGamesUrlParamsTemp = instance.getAppProperty("More-Games-Url-Params");
    
    if (moreGamesUrlParamsTemp != null) 
    {
      moreGamesUrl = new StringBuffer().append(moreGamesUrl).append("?").append(moreGamesUrlParamsTemp).toString();
    }

    String moreGamesUrlOperatorTemp = instance.getAppProperty("More-Games-Url-Operator");

    if (moreGamesUrlOperatorTemp != null)
    {
      if (moreGamesUrlParamsTemp == null)
      {
        moreGamesUrl = new StringBuffer().append(moreGamesUrl).append("?").toString();
      }
      else
      {
        moreGamesUrl = new StringBuffer().append(moreGamesUrl).append("&").toString();
      }
      moreGamesUrl = new StringBuffer().append(moreGamesUrl).append(moreGamesUrlOperatorTemp).toString();
    }

    b.g_6();
  }

  static void openMoreGames()
  {
    try
    {
      instance.platformRequest(moreGamesUrl);
      instance.notifyDestroyed();
    }
    catch (Exception ex)
    {
      b.c_8(34);
    }
  }

  static void initResources()
  {       
    b.a_2(b.r);
  }
}
