/*
 * A timer task that, when it fires, closes the held channel wrapper through CommUtils and then
 * drops the reference, so later runs do nothing.
 */
package com.alrovel.cms.sdk.comm;

import java.util.TimerTask;

public class SocketTimeout extends TimerTask
{
  SocketChannelWrapper channel = null;

  public SocketTimeout(SocketChannelWrapper chan)
  {
    channel = chan;
  }

  public void setChannel(SocketChannelWrapper chan)
  {
    channel = chan;
  }
  
  public void run()
  {
    if( channel != null )
    {
      // close the socket now:
      CommUtils.closeConnection(channel, false);
    }
    channel = null;
  }
}
