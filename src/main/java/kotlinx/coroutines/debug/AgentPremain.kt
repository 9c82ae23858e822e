/*
 * Starts a class-file agent: zg marks the agent as started, registers DebugProbesTransformer,
 * copies the resolved Ig flag into DebugProbesImpl, calls DebugProbesImpl.XPC and finally installs
 * a signal handler through ZMi. The transformer answers null for every class but one, whose bytes
 * it replaces with a resource read through that class's loader. When DebugProbesImpl.XPC(481933)
 * reports true, the handler prints a timestamped header and one block per entry of
 * DebugProbesImpl.ug, holding the System.out monitor and the write side of DebugProbesImpl.Hg;
 * otherwise it prints one line. Jg is written by both zg and the transformer.
 */
package kotlinx.coroutines.debug

import java.lang.instrument.ClassFileTransformer
import java.lang.instrument.Instrumentation
import java.security.ProtectionDomain
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl
import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlinx.coroutines.debug.internal.`DebugProbesImpl$2`
import kotlinx.coroutines.debug.internal.`DebugProbesImpl$dumpCoroutinesSynchronized$1$2`
import kotlinx.coroutines.internal.nnj
import shared.BaseSeed
import shared.CharCipher
import shared.CharCursor
import shared.DispatchSeed
import shared.DualKeyDecoder
import shared.ElementSequence
import shared.KeyedDecoder
import shared.MaskSeed
import shared.MaskingDecoder
import shared.OffsetDecoder
import shared.OffsetSeed
import shared.PairKeyDecoder
import shared.ResourceReader
import shared.RotatingDecoder
import shared.SaltSeed
import shared.ScrambleDecoder
import shared.SequenceFactory
import shared.SequenceSorter
import shared.SequenceTransformer
import shared.ShiftSeed
import shared.ShiftingDecoder
import shared.ShortKeyTable
import sun.misc.Signal

/**
 * JVMTI agent handlers.
 */
object AgentPremain {
    /** Set once the agent has started or the transformer has served its class. */
    @JvmField
    var Jg: Boolean = false

    /**
     * Taken from a system property when it is set and readable,
     * otherwise from [DebugProbesImpl]'s own default.
     */
    @JvmField
    val Ig: Boolean = run {
        // The property name comes from PairKeyDecoder with two keys, each BaseSeed.value() xored
        // with its own constant; BaseSeed.value() is called twice, once for each key.
        val seed = BaseSeed.value()
        val propertyName = PairKeyDecoder.decode(
            "",
            (seed xor -2878).toShort(),
            (BaseSeed.value() xor 0xffffc347.toInt()).toShort()
        )
        // An unset property yields null and a failing lookup, such as a thrown SecurityException,
        // is turned into null by runCatching; both fall back to DebugProbesImpl.Ig. A set but
        // non-"true" value such as "yes" gives false, not the fallback.
        runCatching {
            System.getProperty(propertyName)?.toBoolean()
        }.getOrNull() ?: DebugProbesImpl.Ig
    }

    /**
     * JvmStatic makes this a real static method, as agent entry points taking (String,
     * Instrumentation) require; args is not used.
     */
    @JvmStatic
    fun zg(args: String?, instrumentation: Instrumentation?) {
        Jg = true
        // Jg is already true when a null instrumentation makes the !! throw; the transformer is
        // registered before XPC runs, so classes first loaded during that call pass through it.
        instrumentation!!.addTransformer(DebugProbesTransformer)
        DebugProbesImpl.Ig = Ig

        DebugProbesImpl.XPC(629619)

        // Installed last; ZMi swallows any failure, so a platform without the signal still
        // finishes zg.
        ZMi()
    }

    object DebugProbesTransformer : ClassFileTransformer {
        /** Replaces the bytes of a single class with a bundled resource; all other classes are left alone. */
        override fun transform(
            loader: ClassLoader?, className: String?, classBeingRedefined: Class<*>?,
            protectionDomain: ProtectionDomain?, classfileBuffer: ByteArray?
        ): ByteArray? {
            // Returning null tells the JVM to keep the original bytes; the JVM passes className in
            // internal slash-separated form, so the decoded name must match that form.
            if (className != ScrambleDecoder.decode("", (MaskSeed.value() xor 0x3f41).toShort())) return null
            // The flag is set before the resource is read, so it stays true even when reading
            // fails.
            AgentPremain.Jg = true
            // loader!! throws for a class defined by the bootstrap loader, which arrives as null.
            val stream = loader!!.getResourceAsStream(
                RotatingDecoder.decode("", (OffsetSeed.value() xor 0x7fd0).toShort())
            )
            // The result is cast to ByteArray?, so any other non-null return from readResource
            // raises ClassCastException here.
            return ResourceReader.readResource(419745, stream) as ByteArray?
        }
    }

    /** Registers a signal handler that prints all captured coroutines to standard output. */
    private fun ZMi() {
        // Each source char yields one output code point: CharCipher.select picks an operator for
        // it, and its key value is added to a table key, chosen cyclically by position modulo the
        // table size, xored with key + key + position. With a four-key table, position 5 uses
        // keys[1].
        val key = (ShiftSeed.value() xor -13998).toShort()
        val encryptedData = ""
        val decrypted = IntArray(encryptedData.length)
        val cipherReader = CharCursor(encryptedData)
        var position = 0
        while (cipherReader.hasNext()) {
            val code = cipherReader.next()
            val operator = CharCipher.select(code)
            val value = operator.key(code)
            val tableKey = ShortKeyTable.keys[position % ShortKeyTable.keys.size]
            decrypted[position] = operator.transform((tableKey.toInt() xor (key + key + position)) + value)
            position++
        }
        // Only the first position entries are used, matching how many chars the loop consumed.
        val signalName = String(decrypted, 0, position)
        // Any failure, from decoding or from Signal rejecting an unknown name, is ignored so the
        // agent start is not aborted.
        try {
            Signal.handle(Signal(signalName)) {
                if (DebugProbesImpl.XPC(481933) as Boolean) {
                    val out = System.out
                    // Locking System.out keeps the dump from interleaving with other writers that
                    // synchronize on the same stream.
                    synchronized(out) {
                        val lock = DebugProbesImpl.Hg
                        val readLock = lock.readLock()
                        // A thread holding read locks of a read-write lock cannot take its write
                        // lock, so its own read holds are released first; if it already holds the
                        // write lock, the write acquisition is reentrant and nothing is released.
                        // A thread with two read holds and no write hold gets readLocks = 2.
                        val readLocks = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
                        repeat(readLocks) {
                            readLock.unlock()
                        }
                        val writer = lock.writeLock()
                        writer.lock()
                        try {
                            // Throws with a decoded message when XPC(435295) is false; the finally
                            // block still restores the lock holds.
                            if (!(DebugProbesImpl.XPC(435295) as Boolean)) {
                                val errorKey = (OffsetSeed.value() xor 0xdaa).toShort()
                                val errorSalt = (OffsetSeed.value() xor 0x3097).toShort()
                                val errorData = ""
                                val errorChars = IntArray(errorData.length)
                                val errorReader = CharCursor(errorData)
                                var errorPosition = 0
                                while (errorReader.hasNext()) {
                                    val code = errorReader.next()
                                    val operator = CharCipher.select(code)
                                    val value = operator.key(code)
                                    errorChars[errorPosition] =
                                        operator.transform(value - (errorKey + errorPosition) + errorSalt)
                                    errorPosition++
                                }
                                throw IllegalStateException(String(errorChars, 0, errorPosition))
                            }

                            // Header chars use (headerKey + position) + value + headerSalt per
                            // char; print adds no line break after the formatted current time.
                            val headerKey = (SaltSeed.value() xor -26706).toShort()
                            val headerSalt = (SaltSeed.value() xor 0xffffb054.toInt()).toShort()
                            val headerData = ""
                            val headerChars = IntArray(headerData.length)
                            val headerReader = CharCursor(headerData)
                            var headerPosition = 0
                            while (headerReader.hasNext()) {
                                val code = headerReader.next()
                                val operator = CharCipher.select(code)
                                val value = operator.key(code)
                                headerChars[headerPosition] =
                                    operator.transform((headerKey + headerPosition) + value + headerSalt)
                                headerPosition++
                            }
                            out.print(
                                String(headerChars, 0, headerPosition) +
                                        DebugProbesImpl.qg.format(System.currentTimeMillis())
                            )

                            // The keys of DebugProbesImpl.ug go through three dispatch steps in
                            // order: build a sequence, transform it with the Jg object, then sort
                            // it with a new DebugProbesImpl$2 instance. Each result is cast to
                            // ElementSequence before the next step.
                            val entries = (SequenceSorter.dispatch(
                                93278,
                                SequenceTransformer.dispatch(
                                    691799,
                                    SequenceFactory.dispatch(489705, DebugProbesImpl.ug.keys) as ElementSequence,
                                    `DebugProbesImpl$dumpCoroutinesSynchronized$1$2`.Jg
                                ) as ElementSequence,
                                `DebugProbesImpl$2`<Any?>()
                            ) as ElementSequence).iterator()

                            while (entries.hasNext()) {
                                // Each element must be a CoroutineOwner; its Jg supplies the info
                                // whose zg, Jg and lTg() trace are combined by DebugProbesImpl.Ig.
                                val entry = entries.next() as DebugProbesImpl.CoroutineOwner<*>
                                val dumpCoroutineInfo = entry.Jg
                                val stacktrace = dumpCoroutineInfo.lTg()
                                val enhancedTrace = DebugProbesImpl.Ig(
                                    DebugProbesImpl, dumpCoroutineInfo.zg, dumpCoroutineInfo.Jg, stacktrace
                                )
                                // The suffix is added only when zg equals a decoded constant and
                                // Ig handed back the same list object (identity, not equality) it
                                // received.
                                val fullDescription =
                                    if (dumpCoroutineInfo.zg == KeyedDecoder.decode("", (SaltSeed.value() xor -20612).toShort())
                                        && enhancedTrace === stacktrace
                                    ) {
                                        val suffixOffset = (DispatchSeed.value() xor 0x6717).toShort()
                                        val suffixFactor = (DispatchSeed.value() xor 0x4611).toShort()
                                        val suffixData = ""
                                        val suffixChars = IntArray(suffixData.length)
                                        val suffixReader = CharCursor(suffixData)
                                        var suffixPosition = 0
                                        while (suffixReader.hasNext()) {
                                            val code = suffixReader.next()
                                            val operator = CharCipher.select(code)
                                            val value = operator.key(code)
                                            val tableKey = ShortKeyTable.keys[suffixPosition % ShortKeyTable.keys.size]
                                            // Here the table key is xored with position *
                                            // suffixFactor + suffixOffset and subtracted from the
                                            // operator's key value.
                                            suffixChars[suffixPosition] = operator.transform(
                                                value - (tableKey.toInt() xor (suffixPosition * suffixFactor + suffixOffset))
                                            )
                                            suffixPosition++
                                        }
                                        dumpCoroutineInfo.zg + String(suffixChars, 0, suffixPosition)
                                    } else {
                                        dumpCoroutineInfo.zg
                                    }
                                // Each block starts with a decoded prefix, entry.zg, a decoded
                                // separator and the description chosen above.
                                out.print(
                                    ShiftingDecoder.decode("", (SaltSeed.value() xor -5334).toShort()) + entry.zg +
                                            MaskingDecoder.decode("", (MaskSeed.value() xor 0x6c0a).toShort()) +
                                            fullDescription
                                )
                                // An empty trace prints one StackTraceElement built by nnj from a
                                // decoded string, then the frames DebugCoroutineInfoImpl.Ig
                                // derives from the info; otherwise enhancedTrace is printed.
                                if (stacktrace.isEmpty()) {
                                    val prefix = OffsetDecoder.decode("", (OffsetSeed.value() xor 0xe72).toShort())
                                    val frameKey = (MaskSeed.value() xor 0x2536).toShort()
                                    val frameData = ""
                                    val frameChars = IntArray(frameData.length)
                                    val frameReader = CharCursor(frameData)
                                    var framePosition = 0
                                    while (frameReader.hasNext()) {
                                        val code = frameReader.next()
                                        val operator = CharCipher.select(code)
                                        frameChars[framePosition] =
                                            operator.transform(operator.key(code) - (frameKey.toInt() xor framePosition))
                                        framePosition++
                                    }
                                    out.print(
                                        prefix + (nnj(62189, String(frameChars, 0, framePosition)) as StackTraceElement)
                                    )
                                    DebugProbesImpl.tg(DebugProbesImpl, out, DebugCoroutineInfoImpl.Ig(dumpCoroutineInfo))
                                } else {
                                    DebugProbesImpl.tg(DebugProbesImpl, out, enhancedTrace)
                                }
                            }
                        } finally {
                            // Read holds are taken back before the write lock is released, which a
                            // read-write lock permits while writing, so the thread leaves with
                            // exactly the hold counts it entered with.
                            repeat(readLocks) {
                                readLock.lock()
                            }
                            writer.unlock()
                        }
                    }
                } else {
                    // When XPC(481933) is false, only this one decoded line is printed, without
                    // touching the lock.
                    System.out.println(
                        DualKeyDecoder.decode(
                            "",
                            (DispatchSeed.value() xor 0x35ef).toShort(),
                            (DispatchSeed.value() xor 0x1462).toShort()
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            /* Ignore */
        }
    }
}
