/*
 * Stand-in for a receipt or kitchen printer on the shop's LAN (the app's LAN printer path:
 * PrintServiceV2 -> LanPrinterDriver -> PrinterSession/ConnectionThread, a raw TCP socket as on
 * port 9100). It listens on 127.0.0.1, keeps every byte it receives, and answers the ESC/POS
 * real-time status request (DLE EOT n) with one status byte, "online, no error", as a printer
 * does. Nothing is printed.
 *
 * Start: LanPrinter.start(port) inside a JVM (port 0 picks a free one), or
 *   java -cp <test classpath> stub.printer.LanPrinter [port]
 * The app reaches it when its LAN printer setting (printer ip and port) holds 127.0.0.1 and port().
 */
package stub.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class LanPrinter implements AutoCloseable {

    /** Status answered to DLE EOT: bits 1 and 4 are always set, every error bit is clear. */
    private static final byte STATUS_ONLINE = 0x12;

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int connections;

    private LanPrinter(ServerSocket server) {
        this.server = server;
        Thread acceptor = new Thread(this::acceptLoop, "lan-printer-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static LanPrinter start(int port) throws IOException {
        return new LanPrinter(new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1")));
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Every byte received so far, over all connections, in arrival order. */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    /** Connections accepted so far. */
    public synchronized int connections() {
        return connections;
    }

    /** Waits up to timeoutMs until at least count bytes have arrived; true when they have. */
    public boolean awaitBytes(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (this) {
            while (received.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
            return true;
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                synchronized (this) {
                    connections++;
                }
                Thread reader = new Thread(() -> serve(socket), "lan-printer-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            byte[] buffer = new byte[4096];
            // the last two bytes of the previous read, to find DLE EOT n split over two reads
            byte[] tail = new byte[0];
            int read;
            while ((read = in.read(buffer)) > 0) {
                synchronized (this) {
                    received.write(buffer, 0, read);
                    notifyAll();
                }
                byte[] window = new byte[tail.length + read];
                System.arraycopy(tail, 0, window, 0, tail.length);
                System.arraycopy(buffer, 0, window, tail.length, read);
                for (int i = 0; i + 2 < window.length; i++) {
                    if (window[i] == 0x10 && window[i + 1] == 0x04 && i + 2 >= tail.length) {
                        out.write(STATUS_ONLINE);
                        out.flush();
                    }
                }
                int keep = Math.min(2, window.length);
                tail = new byte[keep];
                System.arraycopy(window, window.length - keep, tail, 0, keep);
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    public static void main(String[] args) throws Exception {
        LanPrinter printer = start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        System.out.println("LAN printer stand-in on 127.0.0.1:" + printer.port());
        Thread.currentThread().join();
    }
}
