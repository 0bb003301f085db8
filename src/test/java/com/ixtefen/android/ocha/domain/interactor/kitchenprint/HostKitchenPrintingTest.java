package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;

import com.ixtefen.android.ocha.commonui.widget.printing.PaperWidthComponent;
import com.ixtefen.android.ocha.commonui.widget.printing.Text;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChange;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ixtefen.receiptprintservice.markup.MarkUpRenderer;
import com.ixtefen.receiptprintservice.PrintServiceRelease;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Func2;
import rx.schedulers.Schedulers;
import stub.printer.LanPrinter;

/**
 * Kitchen tickets queued on the host and printed by the print worker's runner on the kitchen
 * printers over LAN; a printer that is off keeps the task for a retry and, given up, in the list
 * of failed requests that the pending print queue screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostKitchenPrintingTest {

    private Application app;
    private ServiceController<PrintServiceV2> service;
    private LanPrinter grill;
    private LanPrinter bar;
    private PrintTaskRunner runner;

    @Before
    public void setUp() throws Exception {
        // the print queue is the process's: the print worker of an earlier test's host service, stopped with it, ends
        // only once its wait for the next task (up to a second) is over, and would take this test's task first
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("HostPrinting-")) {
                thread.join(10_000);
            }
        }
        app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        service = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PrintServiceV2.class), service.get().onBind(null));
        grill = LanPrinter.start(0);
        bar = LanPrinter.start(0);
        Func2<PrinterJob, Printer, InputStream> ticket = (job, printer) -> ticket(job, printer);
        Func2<PrinterJob, Printer, List<InputStream>> tickets =
                (job, printer) -> Collections.singletonList(ticket(job, printer));
        // a device without a built-in printer (series 1), as HostService starts it
        runner = new PrintTaskRunner(app, 1, false, new PrintingServiceImpl(app), ticket, tickets, tickets);
    }

    @After
    public void tearDown() throws Exception {
        grill.close();
        bar.close();
        for (HostPrintingTask task : PrintQueue.getInstance().getFailedTasks()) {
            PrintQueue.getInstance().deleteTasks(Collections.singletonList(task.getJob().uniqueId));
        }
        // the printers are let go as the app lets them go, which also unbinds the service
        PrintServiceRelease.release(app, service, PrintingServiceManager.kitchenLanKey("127.0.0.1", grill.port()),
                PrintingServiceManager.kitchenLanKey("127.0.0.1", bar.port()));
    }

    @Test
    public void queuedOrderPrintsOneTicketOnEachKitchenPrinter() throws Exception {
        PrintQueue.getInstance().enqueue(order("order-1", kitchenPrinter("grill", grill), kitchenPrinter("bar", bar)));
        HostPrintingTask task = PrintQueue.getInstance().nextTask();

        assertNull("nothing left to retry", run(task));
        for (LanPrinter printer : Arrays.asList(grill, bar)) {
            byte[] bytes = printer.received();
            assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x76, 0x30, 0x00}, Arrays.copyOfRange(bytes, 0, 6));
            // kitchen LAN tickets feed before the cut, then ask for the status
            assertArrayEquals(new byte[]{0x1B, 0x42, 0x02, 0x01, 0x1B, 0x64, 0x02, 0x1D, 0x56, 0x00, 0x10, 0x04, 0x01},
                    Arrays.copyOfRange(bytes, bytes.length - 13, bytes.length));
        }
    }

    @Test
    public void printerThatIsOffKeepsTheTaskForARetryOnThatPrinterOnly() throws Exception {
        int barPort = bar.port();
        bar.close();
        Printer barPrinter = kitchenPrinter("bar", barPort);
        HostPrintingTask task = new HostPrintingTask(order("order-2", kitchenPrinter("grill", grill), barPrinter), 0, null);

        HostPrintingTask retry = run(task);

        assertSame(task, retry);
        assertEquals(1, retry.getRetryCount());
        assertEquals(Collections.singletonList(barPrinter), retry.getFailedPrinters());
        int grillBytes = grill.received().length;
        assertTrue(grillBytes > 0);

        // given up after its retries, the task waits among the failed requests until the user
        // retries or discards it
        PrintQueue queue = PrintQueue.getInstance();
        queue.removeTask(retry);
        assertEquals(1, queue.getState());
        assertEquals(Collections.singletonList(retry), queue.findFailedTasks(Collections.singletonList("order-2")));
        assertEquals(1, queue.deleteTasks(Collections.singletonList("order-2")));
        assertEquals(0, queue.getState());
    }

    private static Printer kitchenPrinter(String name, LanPrinter printer) {
        return kitchenPrinter(name, printer.port());
    }

    private static Printer kitchenPrinter(String name, int port) {
        Printer printer = new Printer();
        printer.name = name;
        printer.connectProto = 1;
        printer.ip = "127.0.0.1";
        printer.port = port;
        printer.mode = 1;
        return printer;
    }

    /** A new dine-in order of two items, sent to both printers. */
    private static PrinterJob order(String id, Printer... printers) {
        PrinterJob job = new PrinterJob();
        job.uniqueId = id;
        job.cart = new Cart();
        job.cart.cartItems = new ArrayList<>();
        job.cartChanges = new CartChange();
        job.cartChanges.isNewCart = true;
        for (String name : new String[]{"Pho bo", "Iced tea"}) {
            CartItem item = new CartItem();
            item.itemId = name;
            item.itemName = name;
            item.quantity = 1;
            item.enabled = true;
            job.cart.cartItems.add(item);
            job.cartChanges.addedItems.add(item);
        }
        job.items = new ArrayList<>(Arrays.asList(printers));
        return job;
    }

    private InputStream ticket(PrinterJob job, Printer printer) {
        try {
            PaperWidthComponent paper = new PaperWidthComponent();
            paper.setNarrow(true);
            for (CartItem item : job.cartChanges.addedItems) {
                Text text = new Text(true);
                text.setText(item.quantity + " x " + item.itemName);
                text.setTextSize(28);
                text.setAlignment(Text.TextAlignment.LEFT);
                paper.addChild(text);
            }
            Bitmap bitmap = MarkUpRenderer.getInstance(app).renderNarrow(paper);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, png);
            return new ByteArrayInputStream(png.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (where the service binding arrives) until the runner's result. */
    private HostPrintingTask run(HostPrintingTask task) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        runner.doPrinting(task).subscribeOn(Schedulers.io()).subscribe(
                t -> result.set(t == null ? "done" : t), result::set);
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return "done".equals(result.get()) ? null : (HostPrintingTask) result.get();
    }
}
