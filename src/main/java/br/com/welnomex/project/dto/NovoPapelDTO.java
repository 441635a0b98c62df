package br.com.welnomex.project.dto;

import java.util.List;

public record NovoPapelDTO(
        String nome,
        String descricao,
        List<NovaTarefaPadraoDTO> tarefas // Lista opcional de tarefas-modelo para criar junto
) {
}
