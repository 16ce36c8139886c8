/*
 * Declares a class with no members that implements Constants.
 */
package eu.galrilia.hckosice.parsers;

import eu.galrilia.hckosice.core.Constants;

public class TipParser implements Constants {
}
