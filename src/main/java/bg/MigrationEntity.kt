package bg

/** One row that the storage migration inserts into the new table. */
class MigrationEntity
