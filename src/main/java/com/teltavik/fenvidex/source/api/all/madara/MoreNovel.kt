/*
 * Registers an Indonesian-language site as a Madara source, with no overrides of the base class.
 */
package com.teltavik.fenvidex.source.api.all.madara

class MoreNovel : Madara(
    "MoreNovel",
    "https://morenovel.net",
    "id",
    2131755023,
)
