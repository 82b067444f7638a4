package fenvidex.domain.source.service

interface SourceManager
