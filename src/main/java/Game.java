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
    MainCanvas.changeScreen(-1,2);
  }

  protected void pauseApp()
  {
    MainCanvas.pause();
    MainCanvas.instance.hideNotify();
  }

  protected static void cleanup()
  {
    MainCanvas.releaseImage();
    MainCanvas.releaseTexts();
  }

  protected void destroyApp(boolean unconditional)
  {
    // Progress is saved before the flag is cleared, and clearing it also ends the loader thread's
    // loop.
    MainCanvas.save();
    MainCanvas.stopLoading();
    running = false;
    notifyDestroyed();
  }

  protected void startApp()
  {
    // Full setup runs only on the first start; later resumes just restart the loop if it was
    // stopped.
    if (MainCanvas.instance == null)
    {
      display = Display.getDisplay(this);
      display.setCurrent(new MainCanvas());

      running = true;
      MainCanvas.selectPicture(0);
      initResources();
      
      MainCanvas.restore();
      MainCanvas.addExitCommand(true);
      MainCanvas.enterScreen(true,3,-1);
      MainCanvas.startLoader();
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
    MainCanvas.instance.showNotify();
  }

  public final void run()
  {
    if (!running) return;
  
    if (!MainCanvas.paused)
    {
      try
      {
        MainCanvas.handleKey();
        MainCanvas.updateLoading();

        // Frames are paced to at least 41 ms, so a frame that took 10 ms sleeps 31 ms first. A
        // zero delta skips the sleep.
        long delta = System.currentTimeMillis() - lastFrameTime;
        if (delta != 0)
        {
          if (delta < 41L)
            Thread.sleep(41L - delta);
        }
        lastFrameTime = System.currentTimeMillis();
        
        MainCanvas.instance.repaint();
      }
      catch(Exception e) { }
    }
    else
    {
      // While paused, the loop still runs but only wakes every 500 ms.
      try
      {
        Thread.sleep(500);
      } catch (Exception e)  {
      }
    }
    // The loop keeps itself alive by queueing this method again; it ends only through the running
    // check at the top.
    display.callSerially(this);
  }

  static void showMessage()
  {
    MainCanvas.showMessage(35);
  }

  static void buildMoreGamesUrl()
  {
    moreGamesUrl = instance.getAppProperty("More-Games-Url");

    if (moreGamesUrl == null) return;

    String params = instance.getAppProperty("More-Games-Url-Params");
    
    if (params != null) 
    {
      // With params "a=1" and operator "op", the result is "url?a=1&op"; with the operator alone,
      // it is "url?op".
      moreGamesUrl = new StringBuffer().append(moreGamesUrl).append("?").append(params).toString();
    }

    String operator = instance.getAppProperty("More-Games-Url-Operator");

    if (operator != null)
    {
      if (params == null)
      {
        moreGamesUrl = new StringBuffer().append(moreGamesUrl).append("?").toString();
      }
      else
      {
        moreGamesUrl = new StringBuffer().append(moreGamesUrl).append("&").toString();
      }
      moreGamesUrl = new StringBuffer().append(moreGamesUrl).append(operator).toString();
    }

    MainCanvas.addMoreGamesCommand();
  }

  static void openMoreGames()
  {
    try
    {
      instance.platformRequest(moreGamesUrl);
      // The app closes only after the platform request succeeds; a failure shows message 34
      // instead.
      instance.notifyDestroyed();
    }
    catch (Exception ex)
    {
      MainCanvas.showMessage(34);
    }
  }

  static void initResources()
  {       
    MainCanvas.loadTexts(MainCanvas.textsResource);
  }
}
