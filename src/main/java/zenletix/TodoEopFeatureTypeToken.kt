package zenletix

import com.m3.app.shared.feature.eop.TodoEopFeature
import org.kodein.type.TypeReference

class TodoEopFeatureTypeToken : TypeReference<TodoEopFeature>()
