package signatures

import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import java.security.MessageDigest

/**
 * Glide's cache signature of a profile photo (the time it last changed), under the name the rows
 * use: the served ObjectKey does the work.
 */
class CacheSignature(signature: Any) : Key {
    private val key = ObjectKey(signature)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) = key.updateDiskCacheKey(messageDigest)

    override fun equals(other: Any?): Boolean = other is CacheSignature && other.key == key

    override fun hashCode(): Int = key.hashCode()
}
