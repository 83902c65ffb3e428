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
    b.ar_3 = true;
    
    if (b.aV == 2) {
      targetIndex = b.a_7(paramInt, false, true);
    } else {
      targetIndex = paramInt;
    }
    b.a_12 = null;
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
        b.a_12 = Image.createImage("/l9.png");
        return;
      }
      b.a_12 = Image.createImage(new StringBuffer().append("/p").append(paramInt).toString());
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
        if (b.aV == 2)
        {
          if (targetIndex >= 0) {
            b.a(targetIndex, false, true, false);
          }
        }
        else {
          b.a(targetIndex + 1, false, true, false);
        }
        // Only finish if no newer request arrived while loading
        if ((i == targetIndex) && (loadRequested))
        {
          System.gc();
          if (b.aV == 2) {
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
