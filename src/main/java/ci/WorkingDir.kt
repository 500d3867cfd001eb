package ci

/** The relative folder of one editing session: the prefix and its id, e.g. "working/1700000000000". */
fun buildWorkingDirName(id: Long, prefix: String): String = prefix + id
