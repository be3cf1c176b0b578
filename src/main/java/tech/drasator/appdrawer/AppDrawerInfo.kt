package tech.drasator.appdrawer

/** The app drawer's state, handed down by LocalAppDrawerInfo. */
class AppDrawerInfo
