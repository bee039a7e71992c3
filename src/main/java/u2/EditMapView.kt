package u2

import app.board.PointOrderComparator
import app.services.AppServices
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image

/**
 * Shows every layer of a level as the board lays it out: a 78x90 frame per cell with the
 * element's icon raised 12 above the frame's bottom. Layers whose index % 2 equals offsetLayer
 * are shifted by half a cell times offsetX/offsetY. A null level shows nothing.
 */
class EditMapView(val levelData: LevelDataDefinition?) : Group() {

    init {
        isTransform = false
        touchable = Touchable.childrenOnly
        val data = levelData
        if (data != null) {
            val halfX = HALF * Math.abs(data.getOffsetX())
            val halfY = HALF * Math.abs(data.getOffsetY())
            setSize(data.getSizeX() * SIZE + halfX, data.getSizeY() * SIZE + FRAME_DEPTH + halfY)
            // lower layers first, so upper layers draw over them
            for (layer in data.getLayers().sortedBy { it.index }) {
                val shifted = layer.index % 2 == data.getOffsetLayer()
                val layerGroup = Group()
                layerGroup.isTransform = false
                layerGroup.setSize(width, height)
                if (shifted) {
                    layerGroup.setPosition(Math.signum(data.getOffsetX().toFloat()) * halfX, Math.signum(data.getOffsetY().toFloat()) * halfY)
                }
                val points = ArrayList<GridPoint2>(layer.cells.keys)
                // top row first, so a lower row's frame covers the depth of the row behind it
                @Suppress("UNCHECKED_CAST")
                points.sortWith(PointOrderComparator() as Comparator<GridPoint2>)
                for (p in points) {
                    addCell(layerGroup, p, layer.cells[p])
                }
                addActor(layerGroup)
            }
        }
    }

    private fun addCell(layerGroup: Group, p: GridPoint2, cell: Map<String, String>?) {
        val loader = AppServices.getPixmapLoader()
        val frame = Image(loader.getRegion("element/eleBg"))
        frame.setBounds(p.x * SIZE, p.y * SIZE, SIZE, SIZE + FRAME_DEPTH)
        layerGroup.addActor(frame)
        val type = ElementType.getElementType(cell?.get("elements"))
        if (type != null) {
            val icon = Image(loader.getRegion(type.getImageName()))
            icon.setBounds(p.x * SIZE, p.y * SIZE + FRAME_DEPTH, SIZE, SIZE)
            layerGroup.addActor(icon)
        }
    }

    companion object {
        const val SIZE = 78f
        const val HALF = 39f
        const val FRAME_DEPTH = 12f
    }
}
