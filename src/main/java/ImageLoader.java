import javax.microedition.lcdui.Image;

public final class ImageLoader implements Runnable
{
  static Thread thread = null;
  static boolean loadRequested = false;
  static int targetIndex = -1;
  static boolean loadDone;
  
  public static void startThread()
  {
    // Only one loader thread runs at a time.
    if ((thread != null) && (thread.isAlive())) {
      return;
    }
    thread = new Thread(new ImageLoader());
    thread.start();
  }
  
  public static void request(int picture)
  {
    MainCanvas.loading = true;
    
    if (MainCanvas.screen == 2) {
      targetIndex = MainCanvas.levelOf(picture, false, true);
    } else {
      targetIndex = picture;
    }
    // The old image is cleared and the done flag reset, so nothing treats a stale image as the new
    // one.
    MainCanvas.image = null;
    loadRequested = true;
    loadDone = false;
  }
  
  public static void cancel()
  {
    loadRequested = false;
  }

  private static void loadImage(int index)
  {
    try
    {
      // A negative index loads the fallback image. Any load failure leaves the image null.
      if (index < 0) { 
        MainCanvas.image = Image.createImage("/l9.png");
        return;
      }
      MainCanvas.image = Image.createImage(new StringBuffer().append("/p").append(index).toString());
    }
    catch (Exception e) {}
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
        catch (Exception e) {}
      } else {
        int requested = targetIndex;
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
        if ((requested == targetIndex) && (loadRequested))
        {
          System.gc();
          if (MainCanvas.screen == 2) {
            loadImage(targetIndex - 1);
          } else {
            loadImage(targetIndex);
          }
          if (requested == targetIndex) {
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
