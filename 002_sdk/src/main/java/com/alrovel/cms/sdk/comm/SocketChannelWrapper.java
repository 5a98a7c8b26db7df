/*
 * Wraps one NIO SocketChannel so callers reach connection setup, socket options, selector
 * registration and byte I/O through a single object that reports a CommException when no channel
 * is held. Instances come from a shared static WrapperFactory, and setStubClass hands a subclass
 * to that same factory, so every getInstance variant returns whatever that factory produces, cast
 * to this type. The channel field is the only per-instance state. It is filled by open, setChannel
 * or getInstance(SocketChannel), and nearly every other method reads it and, for options, the
 * Socket adaptor returned by channel.socket(). A usual order is open, set options and bind,
 * connect, then configureBlocking(false) before register.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.WrapperFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class SocketChannelWrapper implements SelectableChannelWrapperIF
{
  /**
   * Null until open, setChannel or a channel-taking getInstance supplies one; the guards below
   * either throw or fall back to a default while it is null.
   */
  protected SocketChannel channel = null;
  /**
   * Static, so all wrapper instances in the JVM share one factory and one stub setting.
   */
  protected static WrapperFactory factory = new WrapperFactory(SocketChannelWrapper.class);

  public static SocketChannelWrapper getInstance()
    throws InstantiationException, IllegalAccessException, ClassNotFoundException
  {
    return (SocketChannelWrapper)factory.getInstance();
  }

  public static void setStubClass(Class<? extends SocketChannelWrapper> stubClass) throws Exception
  {
    factory.setStubClass(stubClass);
  }

  public static SocketChannelWrapper getInstance(SocketChannel realChannel)
    throws InstantiationException, IllegalAccessException, ClassNotFoundException
  {
    return getInstance(( SelectableChannel )realChannel );
  }

  public static SocketChannelWrapper getInstance(SelectableChannel realChannel)
    throws InstantiationException, IllegalAccessException, ClassNotFoundException
  {
    // A SelectableChannel that is not a SocketChannel, such as a server channel, leaves channel as
    // the produced instance has it, so the caller gets a wrapper that may still hold no channel.
    SocketChannelWrapper retval = (SocketChannelWrapper)factory.getInstance();
    if( realChannel instanceof SocketChannel )
    {
      retval.channel = (SocketChannel)realChannel;
    }
    return retval;
  }


  /**
   * Returns false rather than throwing when no channel is held. Per NIO, true means the connection
   * is already made, and false on a non-blocking channel means it is pending and finishConnect
   * must follow.
   */
  public boolean connect(SocketAddress addr) throws IOException, Exception
  {
    boolean retval = false;

    if( channel != null )
    {
      retval = channel.connect(addr);
    }
    return retval;
  }

  public boolean isConnected() throws Exception
  {
    boolean retval = false;
    
    if( channel != null )
    {
      retval = channel.isConnected();
    }
    return retval;
  }

  /**
   * Unlike isConnected and isOpen, this check throws when there is no channel instead of returning
   * a default.
   */
  public boolean isBlocking() throws CommException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }

    return channel.isBlocking();
  }

  /**
   * Must be set to false before register, since NIO refuses to register a blocking channel with a
   * selector.
   */
  public void configureBlocking(boolean block) throws IOException, CommException, Exception
  {
    if( this.channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    this.channel.configureBlocking(block);
  }

  /**
   * Per java.net.Socket, gives the linger time in seconds, or -1 when SO_LINGER is off.
   */
  public int getSoLinger() throws SocketException, CommException, Exception
  {
    int retval = 0;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      retval = sock.getSoLinger();

    }
    else 
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }

    return retval;
  }

  /**
   * value is the linger time in seconds and is only used when turnOn is true.
   */
  public void setSoLinger(boolean turnOn, int value) throws SocketException, CommException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      sock.setSoLinger(turnOn, value);
    }
    else 
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }
  }

  public void shutdownInput() throws CommException, IOException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      sock.shutdownInput();
    }
    else 
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }
  }

  /**
   * NIO keyFor returns null when the channel is not registered with that selector, so the returned
   * wrapper is always non-null but may hold a null key.
   */
  public SelectionKeyWrapper keyFor(SelectorWrapper sel)
    throws CommException, IOException, InstantiationException, IllegalAccessException, ClassNotFoundException, Exception
  {
    SelectionKeyWrapper retval = null;
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    retval = SelectionKeyWrapper.getInstance();
    retval.set(channel.keyFor(sel.get()));
    return retval;
  }

  public void shutdownOutput() throws CommException, IOException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      sock.shutdownOutput();
    }
    else 
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }
  }

  /**
   * Null when the socket is not connected.
   */
  public InetAddress getInetAddress() throws CommException, Exception
  {
    InetAddress retval = null;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      retval = sock.getInetAddress();

    }
    else 
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }

    return retval;
  }

  /**
   * Cast from SocketAddress. It is null when the socket is not connected.
   */
  public InetSocketAddress getRemoteSocketAddress() throws CommException, Exception
  {
    InetSocketAddress retval = null;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      retval = (InetSocketAddress)sock.getRemoteSocketAddress();

    }
    else 
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }

    return retval;
  }

  /**
   * Gives -1 while the socket is unbound.
   */
  public int getLocalPort() throws CommException, Exception
  {
    int retval = 0;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      retval = sock.getLocalPort();

    }
    else 
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }

    return retval;
  }

  /**
   * When the socket adaptor is null this returns 0 instead of throwing, unlike getSoLinger. The
   * same holds for getSendBufferSize, getTcpNoDelay, getRemoteHost and getRemotePort.
   */
  public int getReceiveBufferSize() throws SocketException, CommException, Exception
  {
    int retval = 0;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      retval = sock.getReceiveBufferSize();
    }

    return retval;
  }

  /**
   * The size is only a hint to the platform; read it back with getReceiveBufferSize to see what
   * was applied.
   */
  public void setReceiveBufferSize(int numBytes) throws CommException, SocketException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      sock.setReceiveBufferSize(numBytes);
    }
  }

  public void setSendBufferSize(int numBytes) throws CommException, SocketException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      sock.setSendBufferSize(numBytes);
    }
  }

  public int getSendBufferSize() throws SocketException, CommException, Exception
  {
    int retval = 0;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      retval = sock.getSendBufferSize();
    }

    return retval;
  }

  public boolean getTcpNoDelay() throws SocketException, CommException, Exception
  {
    boolean retval = false;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      retval = sock.getTcpNoDelay();
    }

    return retval;
  }

  /**
   * Null when not connected. getHostName may need a reverse name lookup, so this call can block.
   */
  public String getRemoteHost() throws CommException, Exception
  {
    String retval = null;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      InetAddress addr = sock.getInetAddress();
      if( addr != null )
      {
        retval = addr.getHostName();
      }
    }

    return retval;
  }

  /**
   * Per java.net.Socket this gives 0 when the socket is not connected.
   */
  public int getRemotePort() throws CommException, Exception
  {
    int retval = 0;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    Socket sock = channel.socket();
    if( sock != null )
    {
      retval = sock.getPort();
    }

    return retval;
  }

  /**
   * May return the platform's socket adaptor even for an unconnected channel; the caller must not
   * close it separately from the channel.
   */
  public Socket getSock() throws CommException
  {
    Socket retval = null;

    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    retval = channel.socket();

    return retval;
  }

  /**
   * Returns itself, because this class is already the channel wrapper.
   */
  public SelectableChannelWrapperIF getChannelWrapper()
  {
    return this;
  }

  /**
   * Raw channel, possibly null; unlike the other accessors it does not check.
   */
  public SelectableChannel channel()
  {
    return channel;
  }

  /**
   * Makes a new unconnected, blocking channel and replaces the field, so the option setters and
   * connect can then be used.
   */
  public void open() throws IOException, Exception
  {
    channel = SocketChannel.open();
  }

  /**
   * The overload with an InetSocketAddress parameter is chosen for arguments of that static type,
   * so such calls go through the socket adaptor instead of channel.connect. The adaptor's connect
   * blocks until connected or failed, and the JDK rejects it when the channel is non-blocking.
   */
  public void connect(InetSocketAddress addr) throws IOException, CommException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    if( channel.socket() != null )
    {
      channel.socket().connect(addr);
    }
    else
    {
      throw new IOException("No socket established");
    }
  }

  /**
   * Returns the count of bytes read. That count is -1 at end of stream, and it can be 0 in
   * non-blocking mode when nothing is ready.
   */
  public int read(ByteBuffer buff) throws IOException, CommException, Exception
  {
    int retval = 0;
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    retval = channel.read(buff);
    return retval;
  }

  /**
   * In non-blocking mode this may write fewer bytes than buff holds; the caller must loop or wait
   * for write readiness while buff.hasRemaining().
   */
  public int write(ByteBuffer buff) throws IOException, CommException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }

    return channel.write(buff);
  }

  /**
   * Must come before connect to pick the local address or port.
   */
  public void bind(SocketAddress where) throws IOException, CommException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    if( channel.socket() == null )
    { 
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }
    channel.socket().bind(where);
  }

  /**
   * Per java.net.Socket this only has a defined effect when called before bind.
   */
  public void setReuseAddress(boolean doReuse) throws CommException, SocketException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    if( channel.socket() == null )
    { 
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }
    channel.socket().setReuseAddress(doReuse);
  }

  public void setKeepAlive(boolean stayAlive) throws CommException, SocketException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    if( channel.socket() == null )
    { 
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }
    channel.socket().setKeepAlive(stayAlive);
  }

  public void setTcpNoDelay(boolean dontDelay) throws CommException, SocketException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    if( channel.socket() == null )
    { 
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }
    channel.socket().setTcpNoDelay(dontDelay);
  }

  public void setSoTimeout(int timeout) throws CommException, SocketException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    if( channel.socket() == null )
    { 
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "socket is not open");
    }
    channel.socket().setSoTimeout(timeout);
  }

  /**
   * Does nothing without a channel. The field is kept after closing, so isOpen then reports false.
   */
  public void close() throws IOException, Exception
  {
    if( channel != null )
    {
      channel.close();
    }
  }

  /**
   * Completes a connect started in non-blocking mode. It returns false while still pending and
   * throws if the connection failed.
   */
  public boolean finishConnect() throws IOException, Exception
  {
    if( channel == null )
    {
      throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, "channel is not open");
    }
    return channel.finishConnect();
  }

  public boolean isInputShutdown() throws Exception
  {
    // Defaults to true, so a wrapper without a channel or socket reads as already shut down for
    // input.
    boolean retval = true;

    if( channel != null && channel.socket() != null )
    {
      retval = channel.socket().isInputShutdown();
    }
    return retval;
  }

  public boolean isOpen() throws Exception
  {
    boolean retval = false;

    if( channel != null )
    {
      retval = channel.isOpen();
    }
    return retval;
  }

  /**
   * Returns a wrapper with no key set when channel is null, instead of throwing. NIO register
   * throws if the channel is still blocking or already closed.
   */
  public SelectionKeyWrapper register(SelectorWrapper sel, int ops)
    throws ClosedChannelException, InstantiationException, IllegalAccessException, ClassNotFoundException, Exception
  {
    SelectionKeyWrapper retval = SelectionKeyWrapper.getInstance();
    Selector rsel = sel.get();
    if( channel != null )
    {
      retval.set(channel.register(rsel,ops));
    }
    return retval;
  }

  /**
   * Replaces the held channel without closing the previous one.
   */
  public void setChannel(SocketChannel value)
  {
      channel = value;
  }
}
