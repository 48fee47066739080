// Stand-in for RxHttp (not served by the registry): response parsers.
package rxhttp.wrapper.parse

import com.alibaba.fastjson.JSON
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface Parser<T> {
    fun onParse(response: okhttp3.Response): T
}

/** A parser whose result type is the type argument that a subclass gives. */
abstract class TypeParser<T> protected constructor() : Parser<T> {
    protected val types: Array<Type> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments

    /** Reads [text] as [type]: a String is returned as it is, anything else is read as JSON. */
    protected fun <R> convert(text: String?, type: Type): R {
        @Suppress("UNCHECKED_CAST")
        return if (type == String::class.java) text as R else JSON.parseObject<R>(text, type)
    }
}

/** Parses the whole body as T. */
open class SimpleParser<T> : TypeParser<T>() {
    override fun onParse(response: okhttp3.Response): T = convert(response.body!!.string(), types[0])
}
