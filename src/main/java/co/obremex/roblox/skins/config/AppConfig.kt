package co.obremex.roblox.skins.config

object AppConfig {
    /**
     * The body models the preview can show, each with its model file in the assets.
     */
    enum class SkinType(val fileName: String) {
        /**
         * fileName must match the asset's file name exactly, case included.
         */
        WOMAN("girl.dae"),
        MAN("man.dae"),
        ROCKY("rocky.dae"),
        ROUNDED("rounded.dae")
    }
}
