// Stand-in for Firebase Sessions internals under the names the app/session fragments use (not served);
// only the members they call.
package app.session

import android.content.Context
import config.ConfigModule
import continuations.ContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import core.Settings
import datastore.DataStore
import settings.SessionConfigs
import java.io.File

class CollectionConfig(@JvmField val performance: Any?, @JvmField val crashlytics: Any?, @JvmField val sessionSamplingRate: Double)
class ProcessDetails(@JvmField val processName: String?, @JvmField val pid: Int, @JvmField val importance: Int, @JvmField val defaultProcess: Boolean)
class ConfigResolver(val module: ConfigModule?)
class SessionIdGenerator
class SessionIdProviderImpl(val generator: SessionIdGenerator?)
class SessionInfo
class SessionSubscription
class SessionData
class SessionInitiator
class SessionPublisher
class Timestamp(val ms: Long)
class SessionGenerator(val timeProvider: TimestampProvider?, val uuidProvider: UuidProvider?)
class SessionStore(val repository: SessionRepository?)
class SessionProcessor(val settings: Settings?, val configs: SessionConfigs?, val context: CoroutineContext?, val store: SessionStore?)
class SessionDetails(@JvmField val context: Context?, val uuidProvider: UuidProvider?) {
    @JvmField val currentProcess: Lazy<Any> = lazy { ProcessInfoLoader.load(context) }
}

object ProcessInfoLoader {
    /** This process's name and id; the default process is the one named after the package. */
    @JvmStatic fun load(context: Context?): Any {
        val name = android.app.Application.getProcessName()
        // Importance is always 0 here, where Firebase reads the process's importance from the
        // system.
        return ProcessDetails(name, android.os.Process.myPid(), 0, name == context?.packageName)
    }
}
object SessionSentinel

object FileUtils {
    /** Makes the file's folder, so a data store can be written there. */
    @JvmStatic fun prepareFile(file: File) { file.parentFile?.mkdirs() }
}

class InstallationId {
    class Companion { fun create(context: Any?, continuation: ContinuationImpl?): Any? = null }
}

class SharedSessionRepositoryImpl(
    val configs: SessionConfigs?, val generator: SessionIdGenerator?, val subscriber: SessionSubscriber?,
    val timeProvider: TimestampProvider?, val dataStore: DataStore<SessionData>?, val state: SessionRepositoryState?,
    val context: CoroutineContext?,
) : SessionRepository {
    class SubscriberEntry
    /**
     * No session is begun or tracked, so isSessionActive always answers false.
     */
    override fun beginSession() {}
    override fun endSession() {}
    override fun isSessionActive(): Boolean = false
    companion object {
        /**
         * Returns null at once and notifies no subscriber.
         */
        @JvmStatic fun notifySubscribers(repository: SharedSessionRepositoryImpl?, id: Any?, entry: Any?, continuation: Continuation<*>?): Any? = null
    }
}

class SessionFirelogPublisherImpl(val app: ed.e_2?, val settings: ne.f_2?, val repository: ff.l_2?, val listener: SessionEventListener?, val dispatcher: qm.g_2?) {
    companion object {
        /**
         * Returns null without deciding whether the session is logged.
         */
        @JvmStatic fun shouldLogSession(publisher: SessionFirelogPublisherImpl?, continuation: ContinuationImpl?): Any? = null
    }
}
