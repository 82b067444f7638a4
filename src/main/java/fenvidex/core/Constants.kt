/*
 * Declares a class whose only constructor is private, so other code cannot create instances.
 */
package fenvidex.core

class Constants private constructor()
