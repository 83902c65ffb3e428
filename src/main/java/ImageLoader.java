import javax.microedition.lcdui.Image;

public final class ImageLoader implements Runnable
{
  static Thread thread = null;
  static boolean loadRequested = false;
  static int targetIndex = -1;
  static boolean loadDone;
  
  public static void startThread()
  {
    if ((thread != null) && (thread.isAlive())) {
      return;
    }
    thread = new Thread(new ImageLoader());
    thread.start();
  }
  
  public static void request(int paramInt)
  {
    MainCanvas.loading = true;
    
    if (MainCanvas.screen == 2) {
      targetIndex = MainCanvas.levelOf(paramInt, false, true);
    } else {
      targetIndex = paramInt;
    }
    MainCanvas.image = null;
    loadRequested = true;
    loadDone = false;
  }
  
  public static void cancel()
  {
    loadRequested = false;
  }

  private static void loadImage(int paramInt)
  {
    try
    {
      if (paramInt < 0) { 
        MainCanvas.image = Image.createImage("/l9.png");
        return;
      }
      MainCanvas.image = Image.createImage(new StringBuffer().append("/p").append(paramInt).toString());
    }
    catch (Exception localException) {}
  }
  
  public final void run()
  {
    while (Game.running)
    {
      if (!loadRequested) {
        try
        {
          Thread.sleep(500L);
        }
        catch (Exception localException1) {}
      } else {
        int i = targetIndex;
        if (MainCanvas.screen == 2)
        {
          if (targetIndex >= 0) {
            MainCanvas.setLevel(targetIndex, false, true, false);
          }
        }
        else {
          MainCanvas.setLevel(targetIndex + 1, false, true, false);
        }
        // Only finish if no newer request arrived while loading
        if ((i == targetIndex) && (loadRequested))
        {
          System.gc();
          if (MainCanvas.screen == 2) {
            loadImage(targetIndex - 1);
          } else {
            loadImage(targetIndex);
          }
          if (i == targetIndex) {
            markDone();
          }
        }
      }
    }
  }
  

  private static void markDone()
  {
    loadDone = true;
    loadRequested = false;
    Thread.yield();
  }
}
