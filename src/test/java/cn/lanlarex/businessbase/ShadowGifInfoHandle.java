/*
 * Decodes a whole GIF up front into fully composed ARGB frames and per-frame delays, and answers
 * the decoder library's native calls from that data. Every open* entry funnels into open, which
 * paints each frame in order onto one shared canvas, takes a snapshot of the canvas, and then
 * applies the frame's disposal before the next frame is drawn. The result is stored in a static
 * table under an ever-increasing long handle. renderFrame, seekToFrame and reset move that GIF's
 * frame index and loop counter, which isAnimationCompleted and the getters read. After free, or
 * for any handle never opened, calls return -1, false or 0 instead of failing.
 */
package cn.lanlarex.businessbase;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow standing in for the native GIF decoder of pl.droidsonroids.gif (its
 * libpl_droidsonroids_gif.so, which a desktop JVM cannot load), named in robolectric.properties.
 * The library's Java side (GifDrawable, its render task, GifImageView) runs as is; the native calls
 * of GifInfoHandle are answered here: the GIF is decoded with the JDK's javax.imageio, its frames
 * composed onto the logical screen, and each "pointer" is a key into the table of open GIFs. The
 * file descriptor opening is replaced whole, because it hands descriptors to native code (Os.dup2).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Handles start at 1 and only grow, so 0 is never handed out and a freed number is never
     * reused; getAndIncrement gives distinct values even when several threads open GIFs at once.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);
    /**
     * Every decoded GIF stays here until free removes its handle; all per-GIF state lives in the
     * entry, none in the shadow instance.
     */
    private static final Map<Long, Gif> OPEN = new ConcurrentHashMap<>();

    /** One open GIF: its composed frames (ARGB), their delays, and where the animation stands. */
    private static final class Gif {
        int width;
        int height;
        /**
         * One array per frame, width*height ints long, row-major with stride width, which is the
         * layout the setPixels calls below pass straight to the bitmap.
         */
        int[][] frames;
        /**
         * Milliseconds per frame after open's rule, so every entry is 100 or at least 20.
         */
        int[] delays;
        /**
         * 0 means endless in isAnimationCompleted; open starts it at 1, so a GIF without a
         * NETSCAPE block plays once.
         */
        int loopCount;
        /**
         * Frame last drawn; -1 before the first renderFrame, so that call's pre-increment lands on
         * frame 0.
         */
        int index = -1;
        /**
         * Counts wraps from the last frame back to frame 0 since open or reset.
         */
        int loop;
        /**
         * Divisor for the waits renderFrame returns; 2 halves each one.
         */
        float speed = 1f;
        /**
         * Stream position after the last frame, so for a descriptor stream it is the GIF's size
         * and not the rest of the file.
         */
        long sourceLength;
    }

    /** The class loads the native library; nothing is loaded here. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Seeks the descriptor's channel to offset before wrapping the stream, so decoding starts at
     * the GIF's first byte; the FileInputStream reads from that same position.
     */
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) throws IOException {
        FileInputStream in = new FileInputStream(fd);
        FileChannel channel = in.getChannel();
        channel.position(offset);
        long ptr = open(in);
        // Closing the stream closes the descriptor it wraps; when the flag is false the descriptor
        // stays open and the caller still owns it.
        if (closeOriginalDescriptor) in.close();
        return ptr;
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        return open(new ByteArrayInputStream(bytes));
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        byte[] bytes = new byte[buffer.remaining()];
        // Copies the bytes between position and limit through a duplicate, so the caller's buffer
        // keeps its position.
        buffer.duplicate().get(bytes);
        return openByteArray(bytes);
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        return open(stream);
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        // The whole file is read into memory and decoded like a byte array.
        return openByteArray(Files.readAllBytes(Paths.get(path)));
    }

    /** Reads the GIF from the stream up to its last frame (a descriptor's stream runs on past it, to the end of the APK). */
    private static long open(InputStream in) throws IOException {
        Gif gif = new Gif();
        // Kept unless some frame carries a NETSCAPE extension with at least three data bytes.
        gif.loopCount = 1;
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        // The memory cache lets the reader seek back over bytes it already read without a
        // temporary file.
        try (ImageInputStream stream = new MemoryCacheImageInputStream(in)) {
            reader.setInput(stream);
            // Screen size comes from the stream's LogicalScreenDescriptor, not from the first
            // frame, because frames may be smaller and offset; a missing descriptor leaves
            // screenInfo null, and the resulting NullPointerException becomes the IOException
            // below.
            IIOMetadataNode screenInfo = child((IIOMetadataNode) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            gif.width = Integer.parseInt(screenInfo.getAttribute("logicalScreenWidth"));
            gif.height = Integer.parseInt(screenInfo.getAttribute("logicalScreenHeight"));
            int count = reader.getNumImages(true);
            // An empty GIF is refused, so every stored Gif has at least one frame, which
            // renderFrame and seekToFrame rely on.
            if (count < 1) throw new IOException("no frames");
            gif.frames = new int[count][];
            gif.delays = new int[count];
            // TYPE_INT_ARGB starts fully transparent; each frame is drawn over whatever the
            // earlier frames and their disposals left.
            BufferedImage screen = new BufferedImage(gif.width, gif.height, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < count; i++) {
                BufferedImage image = reader.read(i);
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode place = child(root, "ImageDescriptor");
                IIOMetadataNode control = child(root, "GraphicControlExtension");
                // A frame without an ImageDescriptor is placed at the top-left.
                int left = place == null ? 0 : Integer.parseInt(place.getAttribute("imageLeftPosition"));
                int top = place == null ? 0 : Integer.parseInt(place.getAttribute("imageTopPosition"));
                // Without a GraphicControlExtension the disposal is "none", so the frame stays on
                // the canvas under the next one.
                String disposal = control == null ? "none" : control.getAttribute("disposalMethod");
                // as browsers do, a frame without a usable delay shows for 100 ms
                int delay = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
                // delayTime is in hundredths of a second: 5 gives 50 ms and is kept, while 1 gives
                // 10 ms and is replaced by 100.
                gif.delays[i] = delay < 20 ? 100 : delay;
                // child returns null for a null parent, so this chain needs no check when there is
                // no ApplicationExtensions node; a later frame's block overrides an earlier one's
                // count.
                IIOMetadataNode loops = child(child(root, "ApplicationExtensions"), "ApplicationExtension");
                if (loops != null && "NETSCAPE".equals(loops.getAttribute("applicationID"))) {
                    byte[] data = (byte[]) loops.getUserObject();
                    // Bytes 1 and 2 form a little-endian count: 0x2C and 0x01 give 300, and 0 and
                    // 0 give 0, which means endless.
                    if (data != null && data.length >= 3) gif.loopCount = (data[1] & 0xff) | (data[2] & 0xff) << 8;
                }
                // Snapshot taken before drawing, so restoreToPrevious can undo exactly this frame.
                int[] before = screen.getRGB(0, 0, gif.width, gif.height, null, 0, gif.width);
                // drawImage composites with alpha, so the frame's transparent pixels let earlier
                // content show through.
                screen.getGraphics().drawImage(image, left, top, null);
                // Captured after drawing and before disposal: the stored frame shows this frame,
                // and disposal only shapes the canvas for the next one.
                gif.frames[i] = screen.getRGB(0, 0, gif.width, gif.height, null, 0, gif.width);
                if ("restoreToBackgroundColor".equals(disposal)) {
                    // Clears the frame's rectangle to transparent 0, clipped at the right and
                    // bottom edges; a 10x10 frame at (95,95) on a 100x100 screen clears only 5x5.
                    for (int y = top; y < Math.min(gif.height, top + image.getHeight()); y++) {
                        for (int x = left; x < Math.min(gif.width, left + image.getWidth()); x++) screen.setRGB(x, y, 0);
                    }
                } else if ("restoreToPrevious".equals(disposal)) {
                    screen.setRGB(0, 0, gif.width, gif.height, before, 0, gif.width);
                }
            }
            gif.sourceLength = stream.getStreamPosition();
        } catch (RuntimeException e) {
            // Unchecked failures from the reader or from parsing metadata (number format, missing
            // nodes) reach callers as the IOException the open* methods declare.
            throw new IOException("not a readable GIF", e);
        } finally {
            // Runs on success and on failure; each open gets a fresh reader.
            reader.dispose();
        }
        // Only a fully decoded GIF gets a handle; a failed open stores nothing.
        long ptr = NEXT.getAndIncrement();
        OPEN.put(ptr, gif);
        return ptr;
    }

    /**
     * Returns the first direct child with that node name, or null; a null parent returns null,
     * which is what lets calls be nested.
     */
    private static IIOMetadataNode child(IIOMetadataNode parent, String name) {
        if (parent == null) return null;
        for (int i = 0; i < parent.getLength(); i++) {
            if (name.equals(parent.item(i).getNodeName())) return (IIOMetadataNode) parent.item(i);
        }
        return null;
    }

    /** Draws the next frame into the bitmap; answers the wait before the one after, or -1 when the animation is over. */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap bitmap) {
        Gif gif = OPEN.get(ptr);
        // Once finished, the call returns -1 and leaves the bitmap showing the last frame drawn.
        if (gif == null || isAnimationCompleted(ptr)) return -1;
        // With 3 frames the index runs 0,1,2 and then wraps to 0, which raises loop to 1.
        if (++gif.index == gif.frames.length) {
            gif.index = 0;
            gif.loop++;
        }
        // The bitmap must be at least width x height; the whole frame is written at its top-left
        // corner.
        bitmap.setPixels(gif.frames[gif.index], 0, gif.width, 0, 0, gif.width, gif.height);
        // Completion is checked after drawing, so the final frame is still shown before -1 stops
        // the schedule; the wait is truncated: 100 ms at speed 1.5 gives 66.
        return isAnimationCompleted(ptr) ? -1 : (long) (gif.delays[gif.index] / gif.speed);
    }

    @Implementation
    protected static boolean isAnimationCompleted(long ptr) {
        Gif gif = OPEN.get(ptr);
        // Finished when the handle is unknown, when a one-frame GIF has shown its frame, or when a
        // finite count is reached on the last frame: with loopCount 2 and 3 frames, frame 2 in
        // loop 1 gives 1+1 >= 2.
        return gif == null || gif.frames.length == 1 && gif.index == 0
                || gif.loopCount != 0 && gif.index == gif.frames.length - 1 && gif.loop + 1 >= gif.loopCount;
    }

    @Implementation
    protected static void seekToFrame(long ptr, int frame, Bitmap bitmap) {
        Gif gif = OPEN.get(ptr);
        if (gif == null) return;
        // Frame numbers past the end show the last frame; the loop counter is not touched.
        gif.index = Math.min(frame, gif.frames.length - 1);
        bitmap.setPixels(gif.frames[gif.index], 0, gif.width, 0, 0, gif.width, gif.height);
    }

    @Implementation
    protected static boolean reset(long ptr) {
        Gif gif = OPEN.get(ptr);
        if (gif == null) return false;
        // The next renderFrame shows frame 0 again; speed and loopCount are kept.
        gif.index = -1;
        gif.loop = 0;
        return true;
    }

    @Implementation
    protected static void free(long ptr) {
        // Later calls with this handle take the unknown-handle defaults.
        OPEN.remove(ptr);
    }

    @Implementation
    protected static int getWidth(long ptr) {
        return OPEN.containsKey(ptr) ? OPEN.get(ptr).width : 0;
    }

    @Implementation
    protected static int getHeight(long ptr) {
        return OPEN.containsKey(ptr) ? OPEN.get(ptr).height : 0;
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        return OPEN.containsKey(ptr) ? OPEN.get(ptr).frames.length : 0;
    }

    @Implementation
    protected static int getFrameDuration(long ptr, int frame) {
        // frame must lie within 0 to count-1 for an open handle.
        return OPEN.containsKey(ptr) ? OPEN.get(ptr).delays[frame] : 0;
    }

    @Implementation
    protected static int getDuration(long ptr) {
        int sum = 0;
        // Sum of the stored delays, so speed is not applied; an unknown handle sums an empty array
        // to 0.
        for (int delay : OPEN.containsKey(ptr) ? OPEN.get(ptr).delays : new int[0]) sum += delay;
        return sum;
    }

    @Implementation
    protected static int getCurrentFrameIndex(long ptr) {
        // The -1 held before the first render is reported as frame 0.
        return OPEN.containsKey(ptr) ? Math.max(0, OPEN.get(ptr).index) : 0;
    }

    @Implementation
    protected static int getCurrentLoop(long ptr) {
        return OPEN.containsKey(ptr) ? OPEN.get(ptr).loop : 0;
    }

    @Implementation
    protected static int getLoopCount(long ptr) {
        return OPEN.containsKey(ptr) ? OPEN.get(ptr).loopCount : 0;
    }

    @Implementation
    protected static void setLoopCount(long ptr, char loopCount) {
        // char carries the same unsigned 16-bit range that open reads from the NETSCAPE block; 0
        // makes the animation endless.
        if (OPEN.containsKey(ptr)) OPEN.get(ptr).loopCount = loopCount;
    }

    @Implementation
    protected static void setSpeedFactor(long ptr, float factor) {
        // Changes only the waits renderFrame returns, not the stored delays or getDuration.
        if (OPEN.containsKey(ptr)) OPEN.get(ptr).speed = factor;
    }

    @Implementation
    protected static long getSourceLength(long ptr) {
        return OPEN.containsKey(ptr) ? OPEN.get(ptr).sourceLength : 0;
    }
}
