package app.dsl

/** The receiver of BuilderKt's build blocks; they set nothing on it yet. */
class Builder
