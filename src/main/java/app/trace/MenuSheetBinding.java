package app.trace;

import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.LayoutIds;
import com.LorvoTia.WouldYouRather.ViewIdConstants;


/* Imports of the library code left out below (README).
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
*/
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
/* Imports of the library code left out below (README).
import com.google.firebase.perf.metrics.Trace;
*/

/* Imports of the library code left out below (README).
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import metric.Counter;

import encoder.Encoder;
import encoder.Options;

import pool.ArrayPool;

import json.JsonConfig;
import json.JsonEncoderContext;

import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceLoader;

import record.QuestionPresenter;
import record.QuestionListController;
import record.TraceRecord;

import session.Session;
*/

/**
 * The single field is reused as a different type by each method: a view, Trace, JsonConfig,
 * Resources or ArrayPool. Callers must pass the matching type or the cast fails.
 */
/* The merged class's declaration with the interfaces of the Glide code left out below (LoaderFactory, Encoder): left out of the build (README); the app's view binding part needs none (next line).
public final class MenuSheetBinding implements LoaderFactory, Encoder {
*/
public final class MenuSheetBinding {
    public Object trace;

    public MenuSheetBinding(Object obj) {
        trace = obj;
    }

    /** The bound root view (the sheets set it as their content). */
    public View getRoot() {
        return (View) trace;
    }

    /** The removed-content notice text that bind(View) holds (Kotlin callers read it as textView). */
    public TextView getTextView() {
        return (TextView) trace;
    }

    /** The same text under the name the image post rows read (messageView). */
    public TextView getMessageView() {
        return (TextView) trace;
    }

    /**
     * Throws NullPointerException naming the resource when the required text view is absent.
     */
    public static MenuSheetBinding bind(View view) {
        int i = ViewIdConstants.textViewRemovedContent;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new MenuSheetBinding(textView);
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without attaching to a parent; the root must be a LinearLayout or the cast fails.
     */
    public static MenuSheetBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(LayoutIds.bottom_sheet_profanity_description_owner, (ViewGroup) null, false);
        int i = ViewIdConstants.bottomSheetDragHandleView;
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) ViewBindings.findChildViewById(inflate, i);
        if (bottomSheetDragHandleView != null) {
            LinearLayout linearLayout = (LinearLayout) inflate;
            return new MenuSheetBinding(linearLayout);
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Converts the wrapped Trace into a TraceRecord, wrapping each subtrace the same way and
     * recursing into it.
     */
    /* Firebase Performance's own TraceMetricBuilder.build code, not reached by the app: left out of the build (README).
    public TraceRecord toProto() {
        QuestionListController v = TraceRecord.newBuilder();
        Trace trace = (Trace) this.trace;
        v.setName(trace.f);
        v.setStartTime(((Trace) trace).m.b);
        Trace trace2 = (Trace) trace;
        v.setDuration(trace2.m.d(trace2.n));
        for (Counter counter : (Collection<Counter>) ((Trace) trace).g.values()) {
            String str = counter.name;
            v.putCounter(counter.count.get(), str);
        }
        List list = ((Trace) trace).j;
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                v.addSubtrace(new MenuSheetBinding((Trace) it.next()).toProto());
            }
        }
        Map<String, String> attributes = ((Trace) trace).getAttributes();
        v.putAllAttributes(attributes);
        Trace trace3 = (Trace) trace;
        List unmodifiableList2 = null;
        // Sessions are copied under the list's own lock so concurrent additions cannot break
        // iteration; null entries are dropped.
        synchronized (trace3.i) {
            List list2 = trace3.i;
            ArrayList arrayList = new ArrayList();
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                Session session = (Session) it2.next();
                if (session != null) {
                    arrayList.add(session);
                }
            }
            unmodifiableList2 = Collections.unmodifiableList(arrayList);
        }
        // A null result adds no presenters.
        QuestionPresenter[] presenters = Session.toPresenters(unmodifiableList2);
        if (presenters != null) {
            v.addAll(Arrays.asList(presenters));
        }
        return (TraceRecord) v.build();
    }
    */

    /**
     * Encodes obj as JSON with the wrapped config. On IOException, whatever text was written so
     * far is returned.
     */
    /* Firebase encoders-json's own JsonDataEncoderBuilder.encode code, not reached by the app: left out of the build (README).
    public String encodeToString(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonConfig config = (JsonConfig) trace;
            JsonEncoderContext context = new JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            context.add(obj);
            context.close();
            context.jsonWriter.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }
    */

    /* Glide's own AssetFileDescriptor loader factory, not reached by the app: left out of the build (README).
    @Override
    public Loader createDecoder(LoaderRegistry registry) {
        // Loader backed by Resources that delegates to the registry's Uri to AssetFileDescriptor
        // loader.
        return new ResourceLoader((Resources) trace, registry.build(Uri.class, AssetFileDescriptor.class));
    }
    */

    /**
     * Copies the stream into the file in chunks, using a 64 KiB buffer from the pool. Returns
     * false on IOException and true otherwise; the input stream is left open.
     */
    /* Glide's own StreamEncoder.encode code, not reached by the app: left out of the build (README).
    @Override
    public boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayPool = (ArrayPool) trace;
        // The borrowed buffer goes back to the pool on every exit path.
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        boolean z = false;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // read returns -1 at the end; any other count is written as is.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so this logs only when debug logging is enabled for the tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            arrayPool.put(buffer);
            return z;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            arrayPool.put(buffer);
            // Throwables other than IOException propagate after the file is closed and the buffer
            // returned.
            throw th;
        }
        try {
            outputStream.close();
        } catch (IOException unused) {
        }
        arrayPool.put(buffer);
        z = true;
        return z;
    }
    */

    public MenuSheetBinding() {
    }
}
