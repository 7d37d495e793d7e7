/*
 * Stores bean definitions keyed by primary type and scope qualifier, and gives each registry a
 * random identity that equality and hashing rely on.
 */
package app.registry

import org.koin.core.definition.indexKey
import org.koin.core.definition.BeanDefinition
import java.util.UUID

class DefinitionRegistry(val enabled: Boolean) {
    val uuid: String = UUID.randomUUID().toString()
    val keys = HashSet<Any?>()

    val definitionsByKey = HashMap<String, BeanDefinition<*>>()
    val seenNames = HashSet<String>()
    val listeners = arrayListOf<Any?>()

    fun <T : Any> register(definition: BeanDefinition<T>) {
        val descriptor = definition
        // The qualifier is passed as null, so a later definition with the same type and scope
        // replaces the earlier one.
        val id = indexKey(descriptor.primaryType, null, descriptor.scopeQualifier)
        definitionsByKey[id] = definition
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this.javaClass != other.javaClass) return false

        other as DefinitionRegistry

        return uuid == other.uuid
    }

    override fun hashCode(): Int = uuid.hashCode()
}
