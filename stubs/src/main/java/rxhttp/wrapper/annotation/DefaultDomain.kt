// Stand-in for RxHttp (not served by the registry): marks the base url field (the domain is set in RxHttpPlugins).
package rxhttp.wrapper.annotation

@Target(AnnotationTarget.FIELD)
annotation class DefaultDomain
