/*
 * Declares, as one interface, socket option access for stream and datagram sockets, creation and
 * connection of datagram and multicast sockets, packet filling, and file-system lookups. Socket
 * methods come in getter and setter pairs for timeout, buffer size and multicast TTL, each taking
 * the socket to act on.
 */
package IxmeZa;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.net.SocketException;

interface PlatformIo {

   boolean isBound(DatagramSocket socket);

   void setSocketTimeout(Socket socket, int value) throws SocketException;

   int getSocketTimeout(Socket socket) throws SocketException;

   void setSocketBuffer(Socket socket, int value) throws SocketException;

   int getSocketBuffer(Socket socket) throws SocketException;

   /**
    * The reuse flag is passed with the bind address and port when the socket is created.
    */
   DatagramSocket createDatagramSocket(InetAddress address, int port, boolean reuse) throws IOException;

   /**
    * Declares only unchecked exceptions, so callers need no try block.
    */
   void connectDatagram(DatagramSocket socket, InetAddress address, int port) throws IllegalArgumentException, SecurityException  ;

   void setDatagramTimeout(DatagramSocket socket, int value) throws SocketException;

   int getDatagramBuffer(DatagramSocket socket) throws SocketException;

   void setDatagramBuffer(DatagramSocket socket, int value) throws SocketException;

   int getDatagramTimeout(DatagramSocket socket) throws SocketException;

   MulticastSocket createMulticastSocket(InetAddress address, int port, boolean reuse) throws IOException;

   void setMulticastTtl(MulticastSocket socket, int value) throws IOException;

   int getMulticastTtl(MulticastSocket socket) throws IOException;

   /**
    * Loads the given byte range into an existing packet.
    */
   void fillPacket(DatagramPacket packet, byte[] data, int offset, int length);

   File getHomeDirectory() throws FirewallException;

   File getFile(String path) throws FirewallException;

   String getCanonicalPath(String path) throws IOException;

   /**
    * Combines three path parts into one string.
    */
   String joinPath(String first, String second, String third);

   File[] listRoots();

   /**
    * Opens the file at path with the length given by the caller.
    */
   RandomAccessFile openRandomAccess(String path, long length) throws IOException;
}
