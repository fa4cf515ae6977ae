/*
 * Supplies one value per get, chosen by kind. Kind 0 returns the stored source, 1 wraps the
 * MessageSource taken from a SourceProvider, 2 returns the holder's Application, and 3 returns a
 * fixed host name. Any other kind builds a HeaderSet of API headers from an ApiHeadersModule. The
 * source must have the type that its kind casts it to, or get throws ClassCastException.
 */
package app.di;

import app.context.ApplicationHolder;
import app.core.AppInstance;
import app.encoding.ByteEncoding;
import app.factory.MultiFactory;
import app.headers.HeaderKey;
import app.headers.HeaderMarshaller;
import app.headers.HeaderSet;
import app.headers.KeySyntax;
import app.helper.PreferenceHelper;
import app.lazy.SourceProvider;
import app.messaging.MessageSource;
import app.messaging.MessageSourceWrapper;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.LorvoTia.WouldYouRather.ApiHeadersModule;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.BitSet;

public final class ProviderFactory implements ProviderSource {
    public final int kind;
    public final Object source;

    public ProviderFactory(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object get() {
        Object obj = this.source;
        switch (this.kind) {
            case 0:
                return obj;
            case 1:
            {
                MessageSource messageSource = (MessageSource) ((SourceProvider) obj).get();
                return new MessageSourceWrapper(messageSource);
            }
            case 2:
            {
                Application application = (Application) ((ApplicationHolder) obj).application;
                PreferenceHelper.checkNotNull(application);
                return application;
            }
            case 3:
                return "firebaseinappmessaging.googleapis.com";
            default:
            {
                // The header set holds the API key and the package name, plus a hash of the
                // signing certificate when one can be computed.
                ApiHeadersModule module = (ApiHeadersModule) obj;
                HeaderMarshaller marshaller = HeaderSet.stringMarshaller;
                BitSet validChars = KeySyntax.validChars;
                HeaderKey apiKeyHeader = new HeaderKey("X-Goog-Api-Key", marshaller);
                HeaderKey packageHeader = new HeaderKey("X-Android-Package", marshaller);
                HeaderKey certHeader = new HeaderKey("X-Android-Cert", marshaller);
                HeaderSet headers = new HeaderSet();
                AppInstance appInstance = (AppInstance) module.appInstance;
                // checkNotDeleted runs before each read of appInstance state below.
                appInstance.checkNotDeleted();
                Context context = appInstance.context;
                String packageName = context.getPackageName();
                appInstance.checkNotDeleted();
                headers.put(apiKeyHeader, appInstance.options.apiKey);
                headers.put(packageHeader, packageName);
                appInstance.checkNotDeleted();
                PackageManager packageManager = context.getPackageManager();
                String certHash = null;
                try {
                    // 64 is PackageManager.GET_SIGNATURES, so the returned info has its signatures
                    // filled in.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
                    if (packageInfo != null) {
                        Signature[] signatures = packageInfo.signatures;
                        // Only the first signature is hashed. A missing package, null or empty
                        // signatures, a null first entry or a missing SHA1 digest leave certHash
                        // null.
                        if (signatures != null && signatures.length != 0) {
                            Signature signature = signatures[0];
                            if (signature != null) {
                                byte[] signatureBytes = signature.toByteArray();
                                try {
                                    byte[] digest = MessageDigest.getInstance("SHA1").digest(signatureBytes);
                                    // The 20-byte SHA-1 digest is turned into text by the shared
                                    // ByteEncoding encoder.
                                    certHash = ByteEncoding.shared.encoder().encode(digest);
                                } catch (NoSuchAlgorithmException ignored) {
                                    // Without a digest the certificate header is left out
                                }
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // Without package info the certificate header is left out
                }
                if (certHash != null) {
                    headers.put(certHeader, certHash);
                }
                return headers;
            }
        }
    }

    /**
     * Works like the two-argument form with kind 1; the factory argument is not stored.
     */
    public ProviderFactory(MultiFactory factory, SourceProvider sourceProvider) {
        this.kind = 1;
        this.source = sourceProvider;
    }
}
