/*
 * Packs many unrelated helpers into one class: the type code picked by each constructor decides
 * what the untyped slots first, second and third hold, and each method casts those slots to what
 * it expects. A method therefore works only on an instance built by the matching constructor, or
 * filled to match by a companion factory. The roles are a styled-attribute reader, a per-app event
 * config cache filled by a blocking fetch, and JWT claims checked against an embedded EC public
 * key. Others cover ViewModel lookup and creation, a module-grid reader that strips region borders
 * and tracks read modules, widget measuring, three-part string splitting and map accumulators.
 */
package autofill2

import E.q_2
import F0.z_2

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.SigningInfo
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.fingerprint.FingerprintManager
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue

import androidx.lifecycle.K_2
import androidx.lifecycle.N_2
import androidx.lifecycle.P_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.T_2
import androidx.lifecycle.U_2
import androidx.lifecycle.V_2

import java.io.Serializable
import java.security.KeyFactory
import java.security.interfaces.ECPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher

import m.I
import m.p_2

import org.json.JSONException
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class TaggedValue {
    // selects which of the merged roles this instance plays
    @JvmField
    var type = 0
    /**
     * Slot whose meaning depends on type, for example a TypedArray (13), a JSONObject (4), the
     * extracted module grid (6) or the outer stack link (7).
     */
    @JvmField
    var first: Any? = null
    /**
     * Second slot: a lazily created TypedValue (13), the public key text (4), the grid of
     * already-read modules (6), the shared measure object (15), or the per-app config map used by
     * the config methods.
     */
    @JvmField
    var second: Any? = null
    /**
     * Third slot: a Context (13, 0), the cached claims (4), the matched version (6), a HashMap
     * (2), a list of z_2 (3), the container (15), or the per-app stale-flag map.
     */
    @JvmField
    var third: Any? = null

    constructor(type: Int) {
        this.type = type
    }

    constructor(first: Serializable?, second: Any?, third: Any?, type: Int) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    @Throws(JSONException::class)
    constructor(json: String) {
        type = 4
        first = JSONObject(json)
        second = CONFIG_PUB_KEY
    }

    constructor(outer: TaggedValue?, clazz: Class<*>?) {
        type = 7
        first = outer
        second = clazz
    }

    /**
     * Accepts a grid only if its height is even and in 8..144 and its width is even, and only if
     * the first 30 entries of K1.c_2.h hold one with exactly that height and width; any other grid
     * throws A1.e_2.
     */
    @Throws(A1.e_2::class)
    constructor(matrix: G1.b_2) {
        type = 6
        val height = matrix.b
        if (height < 8 || height > 144 || height and 0x01 != 0) {
            throw A1.e_2.a()
        }
        val width = matrix.a
        if (width and 0x01 != 0) {
            throw A1.e_2.a()
        }
        val versions = K1.c_2.h
        for (pos in 0 until 30) {
            val version = versions[pos]
            if (version.b == height && version.c == width) {
                third = version
                require(height == version.b) { "Dimension of bitMatrix must match the version size" }
                val regionRows = version.d
                val regionColumns = version.e
                // Region counts come from the full size divided by the region size, so the
                // extracted grid is regionsAcross*regionColumns wide and regionsDown*regionRows
                // high.
                val regionsDown = version.b / regionRows
                val regionsAcross = version.c / regionColumns
                val mappingMatrix = G1.b_2(
                    regionsAcross * regionColumns,
                    regionsDown * regionRows
                )
                // copy the inside of every data region, dropping the two-module border between regions
                for (regionRow in 0 until regionsDown) {
                    val writeRowBase = regionRow * regionRows
                    for (regionColumn in 0 until regionsAcross) {
                        val writeColumnBase = regionColumn * regionColumns
                        for (row in 0 until regionRows) {
                            // Each region row starts regionRows+2 rows further down and its first
                            // module is skipped; with regionRows 8, region 1 reads source rows
                            // 11..18 into target rows 8..15.
                            val readRow = (regionRows + 2) * regionRow + 1 + row
                            val writeRow = writeRowBase + row
                            for (column in 0 until regionColumns) {
                                if (matrix.b((regionColumns + 2) * regionColumn + 1 + column, readRow)) {
                                    mappingMatrix.f(writeColumnBase + column, writeRow)
                                }
                            }
                        }
                    }
                }
                first = mappingMatrix
                // marks the modules that have already been read
                second = G1.b_2(mappingMatrix.a, mappingMatrix.b)
                return
            }
        }
        throw A1.e_2.a()
    }

    /**
     * Builds the ViewModel lookup used by get: a store whose map holds instances by key, a
     * factory, and default extras copied into each creation call.
     */
    constructor(
        store: U_2,
        factory: T_2,
        defaultCreationExtras: g0.b_2
    ) {
        type = 10
        first = store
        second = factory
        third = defaultCreationExtras
    }

    /**
     * All three fields are assigned before the check, but an empty packageName still throws
     * IllegalArgumentException.
     */
    constructor(packageName: String, signingInfo: SigningInfo, type: String?) {
        this.type = 9
        first = packageName
        second = signingInfo
        third = type
        if (packageName.isNotEmpty()) {
            return
        }
        throw IllegalArgumentException("packageName must not be empty")
    }

    constructor(store: U_2, factory: T_2) : this(store, factory, g0.a.b)

    constructor(context: Context, typedArray: TypedArray) {
        type = 13
        third = context
        first = typedArray
    }

    constructor(container: v.e_2) {
        type = 15
        first = ArrayList<v.d>()
        second = w.b_2()
        third = container
    }

    /**
     * Takes the store from owner.N(); an owner that is an androidx.lifecycle.i also supplies the
     * factory and extras, otherwise the shared Q_2.c factory is created on first use and the
     * extras fall back to g0.a.b.
     */
    constructor(owner: V_2) : this(
        owner.N(),
        if (owner is androidx.lifecycle.i) {
            owner.A()
        } else {
            if (Q_2.c == null) {
                Q_2.c = Q_2()
            }
            Q_2.c!!
        },
        if (owner is androidx.lifecycle.i) owner.C() else g0.a.b
    )

    constructor(matcher: Matcher, input: String) {
        type = 8
        first = matcher
        second = R4.g_2(this)
    }

    constructor(source: A0.h) {
        type = 2
        second = ArrayList<Any?>()
        third = HashMap<String, Any?>()
        first = source
    }

    constructor(clazz: Class<*>?, map: Map<*, *>?) {
        type = 3
        third = ArrayList<z_2>()
        first = clazz
        second = map
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted; the
     * TypedValue in second is created once and reused by every later call.
     */
    fun getFont(id: Int, type: Int, loadingExecutor: I): Typeface? {
        val resId =
            (first as TypedArray).getResourceId(id, 0)
        if (resId == 0) {
            return null
        }
        if (second == null) {
            second = TypedValue()
        }
        val context = third as Context
        return if (!context.isRestricted) q_2.b(
            context,
            resId,
            second as TypedValue,
            type,
            loadingExecutor,
            true,
            false
        )
        else null
    }

    /**
     * A non-zero resource id goes through p2.f_2.h; an attribute with no value, or one whose
     * resource id reads as 0, falls back to the TypedArray's own getDrawable.
     */
    fun getDrawable(id: Int): Drawable? {
        val typedArray: TypedArray = first as TypedArray
        if (typedArray.hasValue(id)) {
            val resourceId = typedArray.getResourceId(id, 0)
            if (resourceId != 0) {
                return p2.f_2.h(third as Context, resourceId)
            }
        }
        return typedArray.getDrawable(id)
    }

    /**
     * Unlike getDrawable there is no fallback: anything but a non-zero resource id gives null. The
     * lookup runs while holding the lock of the shared p_2.a() object.
     */
    fun getCachedDrawable(id: Int): Drawable? {
        if ((first as TypedArray).hasValue(id)) {
            val resourceId = (first as TypedArray).getResourceId(id, 0)
            if (resourceId != 0) {
                val manager = p_2.a()
                val context = third as Context
                return synchronized(manager) {
                    manager.a.d(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Uses the C.c_2.b lookup for resource references and falls back to the TypedArray whenever
     * that lookup returns null or the id is 0.
     */
    fun getColorStateList(id: Int): ColorStateList? {
        val typedArray: TypedArray = first as TypedArray
        if (typedArray.hasValue(id)) {
            val resourceId = typedArray.getResourceId(id, 0)
            if (resourceId != 0) {
                val context = third as Context
                val csl = C.c_2.b(context, resourceId)
                if (csl != null) { return csl }
            }
        }
        return typedArray.getColorStateList(id)
    }

    /**
     * The TypedArray must not be read after this; instances from obtainAttributes or
     * obtainStyledAttributes should end with this call.
     */
    fun recycle2() {
        (first as TypedArray).recycle()
    }

    /**
     * Both a missing config and a missing or non-integer key end in defaultValue; the second case
     * comes through the JSONException caught below.
     */
    fun getInt(appId: String?, defaultValue: Int, event: String?, key: String?): Int {
        return try {
            val config = getEventConfig(appId, event)
            if (config == null) {
                p4.d.o(TAG, "config not available, use default value")
                return defaultValue
            }
            config.getInt(key)
        } catch (e: Exception) {
            d2.e_2.q(e, StringBuilder("getInt: "), TAG)
            defaultValue
        }
    }

    /**
     * Gives "" when no config exists or the key cannot be read as a string, so callers cannot tell
     * an absent value from an empty one.
     */
    fun getString(appId: String?, event: String?, key: String?): String {
        return try {
            val config = getEventConfig(appId, event)
            if (config == null) {
                p4.d.o(TAG, "config not available, use default value")
                return ""
            }
            config.getString(key)
        } catch (e: Exception) {
            d2.e_2.q(e, StringBuilder("getString: "), TAG)
            ""
        }
    }

    /**
     * Blocks the caller for up to 5 seconds waiting on the task handed to k4.c_2.b; a timeout or
     * failure is only logged and leaves the cache as it was. A non-null result is cached and its
     * stale flag cleared.
     */
    fun fetchConfig(appId: String?) {
        val task = FutureTask(h2.j_2(4, this, appId, false))
        k4.c_2.b(task)
        try {
            val config = task.get(5L, TimeUnit.SECONDS) as j4.e_2?
            if (config != null) {
                (second as ConcurrentHashMap<String?, j4.e_2>)[appId] = config
                (third as ConcurrentHashMap<String?, Boolean>)[appId] = false
            }
        } catch (e: Exception) {
            d2.e_2.q(e, StringBuilder("getConfig error: "), TAG)
        }
    }

    /**
     * Needs both appId and event non-empty. It fetches when nothing is cached or the stale flag is
     * true, then returns the first object in the cached entry's "events" array whose "event"
     * equals the argument. Any exception is logged and gives null.
     */
    fun getEventConfig(appId: String?, event: String?): JSONObject? {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(event)) {
            val configs = second as ConcurrentHashMap<String?, j4.e_2?>
            try {
                // reload when nothing is cached yet or the cached entry is marked for refresh
                if (configs[appId] == null) {
                    fetchConfig(appId)
                } else {
                    val stale = third as ConcurrentHashMap<String?, Boolean?>
                    if (stale.containsKey(appId) && stale[appId]!!) {
                        fetchConfig(appId)
                    }
                }
                val entry = configs[appId] ?: return null
                val data = entry.e ?: return null
                val events = data.optJSONArray("events") ?: return null
                for (i in 0 until events.length()) {
                    val jsonObject = events.getJSONObject(i)
                    if (TextUtils.equals(event, jsonObject.optString("event"))) {
                        if (p4.d.e) {
                            p4.d.o(TAG, "getEventConfig:" + jsonObject.toString())
                        }
                        return jsonObject
                    }
                }
                return null
            } catch (e: Exception) {
                d2.e_2.v(e, StringBuilder("getEventConfig error: "), TAG)
            }
        }
        return null
    }

    /**
     * Verifies only once: after success the claims stay in third and later calls skip decoding.
     * The key text in second is read as base64url X.509 EC bytes, and the JWT comes from data.jwt
     * of the JSON in first. Any failure, including a missing field, rethrows as RuntimeException.
     */
    fun getClaims(): x4.d {
        val cached = third as x4.d?
        if (cached != null) {
            return cached
        }
        try {
            val keyBytes = Base64.getUrlDecoder().decode(second as String)
            val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(keyBytes)) as ECPublicKey
            val parser = w4.b_2.a()
            A4.a.c(key, "signing key cannot be null.")
            parser.c_3 = key
            val claims = parser.l((first as JSONObject).getJSONObject("data").getString("jwt")).b as x4.d
            third = claims
            return claims
        } catch (e: Exception) {
            throw RuntimeException(A0.d.k(e, StringBuilder("drasatia JWT verify failed: ")))
        }
    }

    /**
     * Uses the same refresh rule as getEventConfig but returns the whole cached entry, which is
     * still null if the fetch failed or timed out.
     */
    fun getAppConfig(appId: String?): j4.e_2? {
        val configs = second as ConcurrentHashMap<String?, j4.e_2?>
        p4.d.o(TAG, "getAppConfigData start, appId: $appId")
        if (TextUtils.isEmpty(appId)) {
            return null
        }
        try {
            if (configs[appId] == null) {
                fetchConfig(appId)
            } else {
                val stale = third as ConcurrentHashMap<String?, Boolean?>
                if (stale.containsKey(appId) && stale[appId]!!) {
                    fetchConfig(appId)
                }
            }
        } catch (e: Exception) {
            p4.d.B(TAG, "getConfig error: " + e.message)
        }
        return configs[appId]
    }

    /**
     * Keys by canonical name, so two calls with the same class share one instance; local and
     * anonymous classes have no canonical name and are rejected.
     */
    fun get(modelClass: Class<*>): P_2 {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * An existing instance of the requested class is reused; if the factory is an N_2 with
     * non-null d, K_2.a is run on the reused instance first. Otherwise a new one is built with the
     * key added to a copy of the default extras. A factory without the two-argument o falls back
     * to c. Whatever was stored under the key before has b() called on it once replaced.
     */
    fun get(modelClass: Class<*>, key: String): P_2 {
        val store = first as U_2
        val viewModels = store.a
        val existing = viewModels[key] as P_2?
        val factory = second as T_2
        if (modelClass.isInstance(existing)) {
            val requeryFactory = factory as? N_2
            if (requeryFactory != null) {
                val lifecycle = requeryFactory.d
                if (lifecycle != null) {
                    K_2.a(existing!!, requeryFactory.e!!, lifecycle)
                }
            }
            return existing as P_2
        }
        val extras = g0.c_2(third as g0.b_2)
        extras.a_2.put(Q_2.b, key)
        val viewModel = try {
            factory.o(modelClass as Class<P_2>, extras)
        } catch (e: AbstractMethodError) {
            factory.c(modelClass as Class<P_2>)
        }
        (viewModels.put(key, viewModel) as P_2?)?.b()
        return viewModel
    }

    /**
     * When the list in third is empty, writes go to the map in second; otherwise they go to the c
     * map of the last list element, so the newest pushed entry receives them.
     */
    fun put2(key: Any?, value: Any?) {
        val leaf = third as ArrayList<z_2>
        if (leaf.isEmpty()) {
            (second as MutableMap<Any?, Any?>).put(key, value)
        } else {
            leaf[leaf.size - 1].c[key] = value
        }
    }

    /**
     * For type 7 it walks the chain through first, printing each link's class name from second,
     * innermost first; the count is "0" when third holds no list, as after the type 7 constructor.
     */
    override fun toString(): String {
        return when (type) {
            7 -> {
                val sb = StringBuilder("[ClassStack (self-refs: ")
                val selfRefs = third as ArrayList<*>?
                sb.append(selfRefs?.size ?: "0").append(')')
                var stack: TaggedValue? = this
                while (stack != null) {
                    sb.append(' ').append((stack.second as Class<*>?)!!.name)
                    stack = stack.first as TaggedValue?
                }
                sb.append(']').toString()
            }
            11 -> {
                (first as String?) + ":" + (second as String?) + ":" + (third as String?)
            }
            else -> super.toString()
        }
    }

    /**
     * Zeroes b0 and c0 around the O and L calls, then restores them with negative values raised to
     * 0. It then stores pass in the container's t0 before calling U().
     */
    fun layout(e: v.e_2, pass: Int, width: Int, height: Int) {
        val b0 = e.b0
        val c0 = e.c0
        e.b0 = 0
        e.c0 = 0
        e.O(width)
        e.L(height)
        if (b0 < 0) {
            e.b0 = 0
        } else {
            e.b0 = b0
        }
        if (c0 < 0) {
            e.c0 = 0
        } else {
            e.c0 = c0
        }
        val container = third as v.e_2
        container.t0 = pass
        container.U()
    }

    /**
     * Negative positions wrap to the far edge and shift the other axis: with x = -1 and
     * matrixWidth 12, x becomes 11 and y moves by 4 - (16 and 7) = 4; with width 10 the shift is 4
     * - 6 = -2. Each read also marks the module in second.
     */
    fun isBitSet(
        xOffset: Int,
        yOffset: Int,
        matrixWidth: Int,
        matrixHeight: Int
    ): Boolean {
        var x = xOffset
        var y = yOffset
        if (x < 0) {
            x += matrixWidth
            y += 4 - (matrixWidth + 4 and 0x07)
        }
        if (y < 0) {
            y += matrixHeight
            x += 4 - (matrixHeight + 4 and 0x07)
        }
        (second as G1.b_2).f(y, x)
        return (first as G1.b_2).b(y, x)
    }

    /**
     * Reads eight modules around the given position into one value, first read in the highest bit.
     */
    fun getNeighbourBits(
        xOffset: Int, yOffset: Int,
        matrixWidth: Int, matrixHeight: Int
    ): Int {
        // Seven shifts across eight reads give a value in 0..255; if only the last read is set the
        // result is 1, and if only the first is set it is 128.
        var result = 0
        //-2 -2
        if (isBitSet(xOffset - 2, yOffset - 2, matrixWidth, matrixHeight)) {
            result = result or 1
        }
        result = result shl 1
        //-2 -1
        if (isBitSet(xOffset - 2, yOffset - 1, matrixWidth, matrixHeight)) {
            result = result or 1
        }

        result = result shl 1
        //-1 -2
        if (isBitSet(xOffset - 1, yOffset - 2, matrixWidth, matrixHeight)) {
            result = result or 1
        }
        result = result shl 1
        //-1 -1
        if (isBitSet(xOffset - 1, yOffset - 1, matrixWidth, matrixHeight)) {
            result = result or 1
        }
        result = result shl 1
        //-1 0
        if (isBitSet(xOffset - 1, yOffset, matrixWidth, matrixHeight)) {
            result = result or 1
        }
        result = result shl 1
        //0 -2
        if (isBitSet(xOffset, yOffset - 2, matrixWidth, matrixHeight)) {
            result = result or 1
        }
        result = result shl 1
        //0 -1
        if (isBitSet(xOffset, yOffset - 1, matrixWidth, matrixHeight)) {
            result = result or 1
        }
        result = result shl 1
        //0 0
        if (isBitSet(xOffset, yOffset, matrixWidth, matrixHeight)) {
            result = result or 1
        }
        return result
    }

    /**
     * Rebuilds the list in first from scratch with every child in q0 that has behaviour 3 on
     * either axis, then sets s0.b.
     */
    fun collectWrapContent(e: v.e_2) {
        val mWrapContentWidgets = first as ArrayList<v.d>
        mWrapContentWidgets.clear()
        val size = e.q0.size
        for (i in 0 until size) {
            val mWidget = e.q0[i] as v.d
            val p0 = mWidget.p0
            if (p0[0] == 3 || p0[1] == 3) {
                mWrapContentWidgets.add(mWidget)
            }
        }
        e.s0.b = true
    }

    /**
     * Reuses the single object in second for every call, so its fields are overwritten each time
     * and j is reset to 0 before returning. Behaviour 3 is turned into 1 on an axis when W is
     * positive and that axis's t_3 entry is 4. Results from measurer.b are copied back onto the
     * widget.
     */
    fun measure(flags: Int, widget: v.d, measurer: y.f_2): Boolean {
        val behaviours = widget.p0
        val m = second as w.b_2
        m.a = behaviours[0]
        m.b = behaviours[1]
        m.c = widget.q()
        m.d = widget.k()
        m.i = false
        m.j = flags
        val horizontalMatchConstraint = m.a == 3
        val verticalMatchConstraint = m.b == 3
        val horizontalUseRatio = horizontalMatchConstraint && widget.W > 0.0f
        val verticalUseRatio = verticalMatchConstraint && widget.W > 0.0f
        val defaults = widget.t_3
        if (horizontalUseRatio && defaults[0] == 4) {
            m.a = 1
        }
        if (verticalUseRatio && defaults[1] == 4) {
            m.b = 1
        }
        measurer.b(widget, m)
        widget.O(m.e)
        widget.L(m.f)
        widget.E = m.h
        widget.I(m.g)
        m.j = 0
        return m.i
    }

    /**
     * The first value is stored as is, and a second one turns the entry into a LinkedList of both,
     * which later values extend. A stored null looks absent, so the next value replaces it.
     */
    fun addToMap(key: String, value: Int?) {
        val map = third as HashMap<String, Any?>
        val obj = map[key]
        if (obj == null) {
            map[key] = value
        } else {
            if (obj is List<*>) {
                (obj as MutableList<Any?>).add(value)
            } else {
                val graphParentNodes: LinkedList<Any?> = LinkedList()
                graphParentNodes.add(obj)
                graphParentNodes.add(value)
                map[key] = graphParentNodes
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: TaggedValue? = null
        private const val TAG = "ConfigDbManager"
        private const val CONFIG_PUB_KEY =
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEoDCE0pn9qA8FQhD9DLfPXAPYPRL33QotJRu6DLh56-zonr2MWruAeWp2Zbx8_BruRfzP5FVBbGsRcL_0ZDubVw"

        @JvmStatic
        fun getCommonSample(o: JSONObject?): Int {
            return try {
                val sample = o!!.optInt("sample", 100)
                if (sample < 0 || sample > 100) 100 else sample
            } catch (e: Exception) {
                p4.d.o(TAG, "getCommonSample Exception:" + e.message)
                100
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: ContextWrapper): TaggedValue? {
            if (instance == null) {
                val created = TaggedValue(0)
                val applicationContext = context.applicationContext
                created.third = applicationContext
                created.first = applicationContext.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
                instance = created
            }
            return instance
        }

        @JvmStatic
        @Throws(c4.a::class)
        fun parseEncryptedString(str: String?): TaggedValue {
            val splits = TextUtils.split(str, ":")
            if (splits == null || splits.size != 3) {
                throw c4.a(
                    "invalid encrypt string format,the correct format is version:iv:content but original string is:"
                            + str
                )
            }
            val tag = TaggedValue(11)
            tag.first = splits[0]
            tag.second = splits[1]
            tag.third = splits[2]
            return tag
        }

        @JvmStatic
        fun obtainAttributes(context: Context, set: AttributeSet?, layoutStyle: IntArray): TaggedValue {
            val a = context.obtainStyledAttributes(set, layoutStyle)
            return TaggedValue(context, a)
        }

        @JvmStatic
        fun obtainStyledAttributes(
            context: Context, set: AttributeSet?, layoutStyle: IntArray,
            defResStyle: Int
        ): TaggedValue {
            val a = context.obtainStyledAttributes(set, layoutStyle, defResStyle, 0)
            return TaggedValue(context, a)
        }
    }
}
