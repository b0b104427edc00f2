package com.instabug.apm.cache.handler.experiment

import com.instabug.library.map.TwoWayMapper
import org.json.JSONArray
import org.json.JSONObject

/**
 * An experiment the app runs in a session, with the variant it got.
 */
data class Experiment(val key: String, val value: String?)

/**
 * Keeps the experiments of each session.
 */
interface ExperimentCacheStore {
    fun insertExperiments(experiments: List<Experiment>, sessionId: String): Long
    fun getExperiments(sessionId: String): List<Experiment>
    fun clearExperiments()
}

/**
 * A session's experiments as the one blob stored in its row: a UTF-8 JSON array.
 */
internal object ExperimentsMapper : TwoWayMapper<List<Experiment>, ByteArray> {

    override fun mapForwards(item: List<Experiment>): ByteArray = JSONArray().apply {
        item.forEach { put(JSONObject().put("key", it.key).put("value", it.value ?: JSONObject.NULL)) }
    }.toString().toByteArray(Charsets.UTF_8)

    override fun mapBackwards(item: ByteArray): List<Experiment> = JSONArray(String(item, Charsets.UTF_8)).let { array ->
        (0 until array.length()).map { index ->
            array.getJSONObject(index).let { Experiment(it.getString("key"), if (it.isNull("value")) null else it.getString("value")) }
        }
    }
}
