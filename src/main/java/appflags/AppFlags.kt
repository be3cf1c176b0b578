package appflags

/** The launcher's feature flags, handed down by LocalAppFlags. */
class AppFlags
