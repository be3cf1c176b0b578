package tech.drasator.home.data

/** The launcher's decorations, handed down by LocalAppDecorations. */
class AppDecorations
