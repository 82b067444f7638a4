package fenvidex.source.local.metadata
