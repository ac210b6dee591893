package unnamed

/** One tool of the toolbox: what a tap on its entry does (ToolActionMap binds one per tool name). */
interface ToolAction {
    fun action()
}
