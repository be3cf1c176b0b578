package annotations

/** Marks a class that a shrinker must keep (it is written to and read from parcels by name). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepAnnotation
