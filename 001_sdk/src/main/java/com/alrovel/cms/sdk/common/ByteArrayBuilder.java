package com.alrovel.cms.sdk.common;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Building byte arrays using a byte list
 * <p>
 * Assembling byte arrays using an ArrayList is bad.
 * <p>
 * Every byte that is added to the list is boxed in an Object.
 * That dramatically adds to the space needed, and the garbage
 * collecting.
 * <p>
 * So to take out the pain, here is a byte array builder that does the same
 * thing as ArrayList, but without the garbage.
 */
public class ByteArrayBuilder
{
   /**
    * Spare capacity, in bytes, added beyond what is needed each time the buffer is reallocated.
    */
   final static int DEFAULT_INCREMENT = 1024;

   int increment = DEFAULT_INCREMENT;
   
   /** byte buffer used as byte list */
   ByteBuffer buffer = null;
   
   /**
    * Default Constructor
    */
   public ByteArrayBuilder()
   {
      this(DEFAULT_INCREMENT);
   }

   /**
    * Constructor using an initial size
    */
   public ByteArrayBuilder(int initialSize)
   {
      // The buffer's position is the count of bytes written so far; capacity past it is free room,
      // and the limit stays equal to the capacity.
      buffer = ByteBuffer.allocate(initialSize);
   }

   /**
    * Constructor using an initial buffer and
    * an increment amount
    * @param initialSize
    * @param increment
    */
   public ByteArrayBuilder(int initialSize, int increment)
   {
      this(initialSize);
      this.increment = increment;
   }

   /**
    * Constructor taking initializing an existing byte array
    */
   public ByteArrayBuilder(byte[] initialData)
   {
      // Capacity is the data length plus one default increment, so 1024 more bytes fit before
      // growing; a null or empty array gives an empty builder.
      this((initialData == null ? 0 : initialData.length) + DEFAULT_INCREMENT);
      
      if (initialData != null && initialData.length > 0)
         buffer.put(initialData);
   }

   /**
    * Constructor taking initializing an existing byte array
    */
   public ByteArrayBuilder(byte[] initialData, int increment)
   {
      this((initialData == null ? 0 : initialData.length) + increment);
      this.increment = increment;
      
      if (initialData != null && initialData.length > 0)
         buffer.put(initialData);
   }

   /**
    * Copy Constructor
    */
   public ByteArrayBuilder(ByteArrayBuilder initialData)
   {
      // A null source gives an empty builder with the default increment; otherwise its bytes and
      // increment are copied.
      this((initialData == null ? null : initialData.getBytes()), 
            (initialData == null ? DEFAULT_INCREMENT : initialData.getIncrement()));
   }

   /**
    * Sets the increment amount of the buffer
    * The byte builder automatically grows when
    * it runs out of capacity
    * 
    * @param increment
    */
   public void setIncrement(int increment)
   {
      this.increment = increment;
   }
   
   /**
    * Get increment value
    * @return
    */
   public int getIncrement()
   {
      return this.increment;
   }
   
   /** 
    * Add a byte array to end of buffer
    * @see append
    */
   public void add(byte data[])
   {
      append(data);
   }

   /**
    * Add a byte array to end of buffer
    */
   public void append(byte data[])
   {
      if (data != null && data.length > 0)
      {
         // The buffer only grows when the free room is smaller than the data.
         if (buffer.remaining() < data.length)
         {
            // The shortfall is just the missing bytes. With capacity 1024, 1000 written and 100
            // appended: 24 remain, shortfall 76, new capacity 1024 + 76 + 1024 = 2124.
            increaseBuffer(data.length - buffer.remaining());
         }
         
         buffer.put(data);
      }
   }

   /**
    * Append another ByteArrayBuilder object
    */
   public void append(ByteArrayBuilder data)
   {
      byte[] bytes = data.getBytes();
      if (bytes != null && bytes.length > 0)
         this.append(bytes);
   }
   
   /**
    * Append a byte array to end of buffer
    */
   public void append(byte datum)
   {
      byte data[] = new byte[1];
      data[0] = datum;
      
      this.append(data);
   }

   /**
    * Add a byte array to beginning of buffer
    */
   public void prepend(byte data[])
   {
      if (data != null && data.length > 0)
      {
         // Prepending always reallocates: the new buffer holds data, then the old bytes, plus one
         // increment of spare room.
         byte previous[] = getBytes();
         
         buffer = ByteBuffer.allocate(
               previous.length + data.length + this.increment);

         buffer.put(data);
         buffer.put(previous);
      }
   }

   /**
    * Insert a byte array inside buffer
    */
   public void insert(byte data[], int index)
   {
      if (data != null && data.length > 0)
      {
         byte[] previous = getBytes();
         // The index must be between 0 and getSize(), else array creation or copyOfRange throws.
         byte[] head = new byte[index], tail = new byte[previous.length - index];

         head = Arrays.copyOfRange(previous, 0, index);
         tail = Arrays.copyOfRange(previous, index, previous.length);
         
         // Starts from a fresh 1024-byte buffer; the appends below grow it as needed.
         buffer = ByteBuffer.allocate(1024);
         this.append(head);
         this.append(data);
         this.append(tail);
      }
   }



   /**
    * Prepend a ByteArrayBuilder object in front 
    * of buffer 
    */
   public void prepend(ByteArrayBuilder data)
   {
      byte[] bytes = data.getBytes();
      if (bytes != null && bytes.length > 0)
         this.prepend(bytes);
   }
   
   /**
    * Prepend a byte array to front of buffer
    */
   public void prepend(byte datum)
   {
      byte data[] = new byte[1];
      data[0] = datum;
      
      this.prepend(data);
   }
   
   /**
    * Increase size of buffer
    * Called by append
    * 
    * @param shortfall
    */
   public void increaseBuffer(int shortfall)
   {
      ByteBuffer oldbuf = buffer;
      
      buffer = ByteBuffer.allocate(buffer.limit() + shortfall + this.increment);
      
      // flip moves the limit to the write position and rewinds, so only written bytes are copied
      // into the new buffer.
      oldbuf.flip();
      buffer.put(oldbuf);
   }
   
   /**
    * Trim buffer to make size match capacity
    * That is, discard excess capacity
    */
   public void trim()
   {
      // A duplicate shares content but has its own position and limit, so flipping it leaves the
      // current buffer's position as it was.
      ByteBuffer dupoldbuf = buffer.duplicate();
      
      if (buffer.position() != 0)
      {
         // Sized exactly to the written bytes, so after the put no free room is left.
         buffer = ByteBuffer.allocate(dupoldbuf.position());
         
         dupoldbuf.flip();
         buffer.put(dupoldbuf);
      }
   }

   /**
    * Check for empty
    * @return
    */
   public boolean isEmpty()
   {
      boolean retval = false;
      
      if (buffer == null || buffer.position() == 0)
         retval = true;
      
      return retval;
   }
   
   /**
    * Return the size of the buffer
    * @return
    */
   public int getSize()
   {
      return (buffer == null ? 0 : buffer.position());
   }

   /**
    * Return the byte array used as
    * the buffer
    */
   public byte[] array()
   {
      // This is the whole backing array, unused capacity included; getSize() gives how many bytes
      // are valid.
      return buffer.array();
   }
   
   /** 
    * Return byte array that contains only those bytes
    * that have been appended using add, and its siblings
    */
   public byte[] getBytes()
   {
      byte retval[] = new byte[0];
      
      // An empty builder returns a new zero-length array.
      if (buffer.position() != 0)
      {
         ByteBuffer oldbuf = buffer;
         
         // trim swaps in an exact-size copy, whose array is returned; the old buffer is then
         // restored, so capacity and position are unchanged and the result does not share its
         // storage.
         trim();
         retval = this.array();
         
         buffer = oldbuf;
      }
      
      return retval;
   }

   /**
    * Return a range as a byte array 
    */
   public byte[] getRange(int start, int length)
   {
      // start and length index the backing array directly; start + length past capacity throws
      // BufferUnderflowException.
      byte retval[] = new byte[length];
      
      int pos = buffer.position();
      
      buffer.position(start);
      buffer.get(retval, 0, length);
      // Restoring the position keeps later appends going to the end.
      buffer.position(pos);
      
      return retval;
   }

}
